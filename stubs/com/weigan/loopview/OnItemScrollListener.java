/*
 * Stand-in for com.weigan.loopview (LoopView library, not served): follows a LoopView's scrolling.
 * direction is 1 when the wheel moves on to later items and -1 toward earlier ones;
 * currentTranslate is the wheel's offset in pixels from the first item; relativeY is the offset in
 * pixels of the centre from the item it is nearest to; currentPassItem is the index of that item.
 * onItemScrollStateChanged is called when the wheel comes to rest.
 */
package com.weigan.loopview;

public interface OnItemScrollListener {
    void onItemScrolling(LoopView loopView, int direction, int currentTranslate, int relativeY);

    void onItemScrollStateChanged(LoopView loopView, int currentPassItem, int direction, int currentTranslate, int relativeY);
}

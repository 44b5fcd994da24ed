/*
 * A fragment navigator that keeps its fragments: navigating to a destination hides the fragment
 * shown and shows the destination's, adding it (tagged with the destination id) only the first
 * time, so a page switched away from keeps its views, input and running work instead of being
 * replaced and rebuilt. Destinations are created with the name "fixFragment", so a graph built in
 * code with createDestination is served by this navigator. Its own back stack of destination ids
 * is kept across a saved state.
 */
package com.brirolor.maswear.function.aidial.nav;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.ArrayDeque;

@Navigator.Name("fixFragment")
public class FixFragmentNavigator extends FragmentNavigator {
    private static final String KEY_BACK_STACK = "fixFragmentNavigator:backStack";

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final ArrayDeque<Integer> backStack = new ArrayDeque<>();

    public FixFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        if (fragmentManager.isStateSaved()) {
            return null;
        }
        int destId = destination.getId();
        boolean onTop = !backStack.isEmpty() && backStack.peekLast() == destId;
        showOnly(destination, args);
        if (onTop) {
            // Already the current page: shown again, no new back stack entry.
            return null;
        }
        backStack.add(destId);
        return destination;
    }

    @Override
    public boolean popBackStack() {
        if (backStack.isEmpty() || fragmentManager.isStateSaved()) {
            return false;
        }
        Fragment popped = fragmentManager.findFragmentByTag(String.valueOf(backStack.removeLast()));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (popped != null) {
            transaction.hide(popped);
        }
        Fragment top = backStack.isEmpty() ? null : fragmentManager.findFragmentByTag(String.valueOf(backStack.peekLast()));
        if (top != null) {
            transaction.show(top);
        }
        transaction.setPrimaryNavigationFragment(top);
        transaction.setReorderingAllowed(true);
        transaction.commit();
        return true;
    }

    @Nullable
    @Override
    public Bundle onSaveState() {
        Bundle bundle = new Bundle();
        int[] ids = new int[backStack.size()];
        int i = 0;
        for (Integer id : backStack) {
            ids[i++] = id;
        }
        bundle.putIntArray(KEY_BACK_STACK, ids);
        return bundle;
    }

    @Override
    public void onRestoreState(@Nullable Bundle savedState) {
        if (savedState == null) {
            return;
        }
        int[] ids = savedState.getIntArray(KEY_BACK_STACK);
        if (ids != null) {
            backStack.clear();
            for (int id : ids) {
                backStack.add(id);
            }
        }
    }

    /**
     * Hides every other fragment of the container and shows the destination's one, made on first
     * use with args as its arguments.
     */
    private void showOnly(Destination destination, Bundle args) {
        String tag = String.valueOf(destination.getId());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (!tag.equals(fragment.getTag()) && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        Fragment target = fragmentManager.findFragmentByTag(tag);
        if (target == null) {
            target = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), destination.getClassName());
            target.setArguments(args);
            transaction.add(containerId, target, tag);
        } else {
            transaction.show(target);
        }
        transaction.setPrimaryNavigationFragment(target);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }
}

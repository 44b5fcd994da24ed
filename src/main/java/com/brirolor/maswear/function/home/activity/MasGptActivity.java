package com.brirolor.maswear.function.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.MasGptDialogueBean;
import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.bean.MasGptBean;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.MasgptBleEvent;
import com.brirolor.maswear.function.home.activity.adapter.MasGptAdapter;
import com.brirolor.maswear.network.sse.SSEManager;
import com.brirolor.maswear.network.sse.SseCallback;
import com.brirolor.maswear.utils.DateUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.SimpleSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's child-click listener, so share and to-do taps on rows arrive
 * in onItemChildClick.
 */
public class MasGptActivity extends BaseActivity implements OnItemChildClickListener {

    private static final String TAG = "MasGptActivity";
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.rcvGpt)
    RecyclerView rcvGpt;
    @BindView(R.id.etQuestion)
    EditText etQuestion;
    @BindView(R.id.btnSend)
    Button btnSend;

    /**
     * Rows in display order, where type 0 is a question and type 1 an answer; the to-do code reads
     * the question from the row just before the selected answer.
     */
    private List<MasGptBean> list = new ArrayList<>();
    private MasGptAdapter gptAdapter;
    private int skinType;
    /**
     * True once the current answer row exists at the end of list, so further chunks are appended
     * to it; while it is true, send taps are ignored.
     */
    private boolean single = false;
    /**
     * Scratch buffer reused for every chunk and cleared before each use.
     */
    private StringBuilder sbContent = new StringBuilder();
    /**
     * Created once in init; its content view is replaced each time the picker opens.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View timeSelectView;
    /**
     * Position of the answer whose to-do control was tapped, read later by the picker's confirm
     * handler.
     */
    private int selPos;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mas_gpt;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // skinType is also kept for the picker: 0 selects the dark theme and white outer wheel
        // text, any other value the light theme and gray text.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy, so the bus subscriptions below live only as
        // long as the activity.
        EventBus.getDefault().register(this);

        tbTitle.setLeftImage(R.mipmap.ic_arrow_left_balck);
        tbTitle.setTitle("MasGPT", getColor(R.color.black));
        tbTitle.setRightImage(R.mipmap.ic_todo);
        tbTitle.setTitleBg(R.color.white);
        tbTitle.setmRightImageCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                // Opens the to-do list screen for a result with request code 1001.
                showActivityForResult(MasGptTodoActivity.class, 1001);
            }
        });
        view.setBackgroundResource(R.color.bg_page_main_light);

        rcvGpt.setLayoutManager(new LinearLayoutManager(this));
        rcvGpt.addItemDecoration(new SimpleSpacesItemDecoration(0, QMUIDisplayHelper.dpToPx(8), true, true, false, false));

        // type 0 = question, type 1 = answer
        MasGptDialogueBean masGptQuestion = DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(0);
        // Only the latest question and the latest answer are restored, and only when both exist;
        // otherwise the chat starts empty.
        MasGptDialogueBean masGptAnswer = DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(1);
        if (masGptQuestion != null && masGptAnswer != null) {
            list.add(new MasGptBean(0, masGptQuestion.getContent()));
            list.add(new MasGptBean(1, masGptAnswer.getContent(), masGptAnswer.getTodoRemind() != null ? masGptAnswer.getTodoRemind() : true, true, masGptAnswer.getId()));
        }

        gptAdapter = new MasGptAdapter(list);
        rcvGpt.setAdapter(gptAdapter);

        gptAdapter.setOnItemChildClickListener(this);

        bottomSheetDialog = new BottomSheetDialog(this);
        // Not cancelable, so only the picker's own cancel or confirm buttons close it.
        bottomSheetDialog.setCancelable(false);
    }


    @OnClick({R.id.btnSend})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                // Taps are ignored while an answer is still streaming.
                if (!single) {
                    String text = etQuestion.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        ToastTool.showNormalLong(MasGptActivity.this, "内容为空，请重新输入！");
                    } else {
                        postChatContent(text);
                        etQuestion.setText("");
                        hideInputMethod();
                        // Sending stays disabled until the stream closes or fails.
                        setBtnSendEnable(false);
                    }
                }
                break;
        }
    }

    /**
     * Posted to the UI thread because stream callbacks call it from their own thread.
     */
    private void setBtnSendEnable(boolean enable) {
        runOnUiThread(() -> {
            btnSend.setEnabled(enable);
            btnSend.setAlpha(enable ? 1.0f : 0.70f);
        });
    }

    private void hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(etQuestion.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void postChatContent(String text) {
        MasGptDialogueBean gptQuestion = new MasGptDialogueBean();
        // The millisecond timestamp serves as the record id, and the question is stored before any
        // network call.
        gptQuestion.setId(System.currentTimeMillis());
        gptQuestion.setType(0);
        gptQuestion.setContent(text);
        gptQuestion.setTodoRemind(true);
        DataManagerFactory.getInstance().getMasGptDialogueManager().save(gptQuestion);

        MasGptBean masGptBean = new MasGptBean(0, text);
        list.add(masGptBean);
        notifyAdapter();

        // Cleared so the first event of this answer creates a new row instead of appending to the
        // previous answer.
        setSingle(false);
        // The start command goes out before the stream opens; the matching end command is written
        // in onClosed, in onFailure and in onDestroy.
        NotifyWriteUtils.getInstance().write(CommandUtils.sendChatGPTRecogStart());
        SSEManager.getInstance().postChatContent(text, new SseCallback() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onEvent(String data) {
                Log.d(TAG, "onEvent: " + data);
                runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String content = jsonObject.optString("content");
                    // For chunks "Hel" then "lo", the first adds a row "Hel" and sets single, and
                    // the second rebuilds it as "Hel" + "lo" = "Hello".
                    if (single) {
                        sbContent.setLength(0);
                        sbContent.append(list.get(list.size() - 1).getContent()).append(content);
                        list.get(list.size() - 1).setContent(sbContent.toString());
                    } else {
                        MasGptBean masGptBeanGot = new MasGptBean(1, content, null, false, 0);
                        list.add(masGptBeanGot);
                        setSingle(true);
                    }
                    notifyAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                });
            }

            @Override
            public void onClosed() {
                runOnUiThread(() -> {
                // Runs only if at least one chunk arrived, so an empty stream saves no answer.
                if (single) {
                    MasGptDialogueBean gptAnswer = new MasGptDialogueBean();
                    // The same timestamp becomes both the record id and the row id, which lets
                    // later to-do updates find the record by row id.
                    long id = System.currentTimeMillis();
                    gptAnswer.setId(id);
                    gptAnswer.setType(1);
                    gptAnswer.setContent(list.get(list.size() - 1).getContent());
                    gptAnswer.setTodoRemind(true);
                    DataManagerFactory.getInstance().getMasGptDialogueManager().save(gptAnswer);

                    list.get(list.size() - 1).setTodoRemind(true);
                    list.get(list.size() - 1).setShare(true);
                    list.get(list.size() - 1).setId(id);
                    notifyAdapter();
                }
                setSingle(false);
                NotifyWriteUtils.getInstance().write(CommandUtils.sendChatGPTRecogEnd());
                setBtnSendEnable(true);
                });
            }

            @Override
            public void onFailure(String error) {
                // Re-enables the send button so the user can ask again.
                runOnUiThread(() -> {
                    setSingle(false);
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendChatGPTRecogEnd());
                    setBtnSendEnable(true);
                });
            }
        });
    }

    /**
     * Refreshes the whole list and then smooth-scrolls to the last row, or to position 0 when the
     * list is empty.
     */
    private void notifyAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MasGptActivity.this.gptAdapter.notifyDataSetChanged();
                LinearLayoutManager layoutManager = (LinearLayoutManager) rcvGpt.getLayoutManager();
                layoutManager.smoothScrollToPosition(rcvGpt, null, list.size() > 0 ? list.size() - 1 : 0);
            }
        });
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    @Override
    protected void onDestroy() {
        // Sends the recognition-end command when the screen goes away, so the watch gets it even
        // if a stream was still open.
        NotifyWriteUtils.getInstance().write(CommandUtils.sendChatGPTRecogEnd());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tvShare:
                share(list.get(position).getContent());
                break;
            case R.id.llAddTodo:
                // When adding, stops if five or more to-dos are already stored.
                if (!Boolean.FALSE.equals(list.get(position).isTodoRemind())
                        && DataManagerFactory.getInstance().getMasGptTodoManager().queryAll().size() >= 5) {
                    ToastTool.showNormalLong(this, getString(R.string.mas_todo_event_over_tip));
                    return;
                }

                selPos = position;
                // FALSE means this answer already has a to-do, so the tap removes it; a true or
                // null flag goes to the add path.
                if (Boolean.FALSE.equals(list.get(position).isTodoRemind())) {
                    MasGptTodoBean bean = DataManagerFactory.getInstance().getMasGptTodoManager().query(list.get(position).getId());
                    if (bean != null) {
                        // The device deletes the to-do by its time string, which hasExist keeps
                        // unique among stored to-dos.
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendDelTodoData(bean.getTime()));
                        DataManagerFactory.getInstance().getMasGptTodoManager().delete(bean);
                        // The stored and the displayed flag both go back to true, so the next tap
                        // offers to add again.
                        updateMasGptDialogueBean(position, true);
                        list.get(position).setTodoRemind(true);
                        gptAdapter.notifyDataSetChanged();
                        ToastTool.showNormalLong(this, "取消成功");
                    }
                } else {
                    // Re-inflated on each open, so the wheels always start at the current date and
                    // time.
                    initTimeSelectView();
                    bottomSheetDialog.setContentView(timeSelectView);
                    // Clears the sheet's default background so the layout's own background shows.
                    bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                    bottomSheetDialog.show();
                }
                break;
        }
    }

    /**
     * Scans every dialogue record for the one whose id equals the row's id and updates the first
     * match; nothing changes if none matches.
     */
    private void updateMasGptDialogueBean(int position, boolean b) {
        List<MasGptDialogueBean> masGptDialogueBeans = DataManagerFactory.getInstance().getMasGptDialogueManager().queryAll();
        for (MasGptDialogueBean masGptDialogueBean : masGptDialogueBeans) {
            if (list.get(position).getId() == masGptDialogueBean.getId()) {
                masGptDialogueBean.setTodoRemind(b);
                DataManagerFactory.getInstance().getMasGptDialogueManager().update(masGptDialogueBean);
                break;
            }
        }
    }

    /**
     * 文本分享
     */
    private void share(String content) {
        // Sends the text as plain text through the system chooser.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.text_share)));
    }

    /**
     * Builds the month, day, hour and minute wheels, preset to now, and wires cancel and confirm.
     */
    private void initTimeSelectView() {
        timeSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_todo_time_select, null);
        LoopView loopViewMonth = timeSelectView.findViewById(R.id.dial_fun_select_month_loop);
        LoopView loopViewDay = timeSelectView.findViewById(R.id.dial_fun_select_day_loop);
        LoopView loopViewHour = timeSelectView.findViewById(R.id.dial_fun_select_hour_loop);
        LoopView loopViewMin = timeSelectView.findViewById(R.id.dial_fun_select_min_loop);
        loopViewMonth.setDividerColor(Color.TRANSPARENT);
        loopViewMonth.setTextSize(20);
        loopViewMonth.setCenterTextColor(ContextCompat.getColor(MasGptActivity.this, R.color.black));
        loopViewMonth.setOuterTextColor(ContextCompat.getColor(MasGptActivity.this, skinType == 0 ? R.color.white : R.color.gray));
        loopViewDay.setDividerColor(Color.TRANSPARENT);
        loopViewDay.setTextSize(20);
        loopViewDay.setCenterTextColor(ContextCompat.getColor(MasGptActivity.this, R.color.black));
        loopViewDay.setOuterTextColor(ContextCompat.getColor(MasGptActivity.this, skinType == 0 ? R.color.white : R.color.gray));
        loopViewHour.setDividerColor(Color.TRANSPARENT);
        loopViewHour.setTextSize(20);
        loopViewHour.setCenterTextColor(ContextCompat.getColor(MasGptActivity.this, R.color.black));
        loopViewHour.setOuterTextColor(ContextCompat.getColor(MasGptActivity.this, skinType == 0 ? R.color.white : R.color.gray));
        loopViewMin.setDividerColor(Color.TRANSPARENT);
        loopViewMin.setTextSize(20);
        loopViewMin.setCenterTextColor(ContextCompat.getColor(MasGptActivity.this, R.color.black));
        loopViewMin.setOuterTextColor(ContextCompat.getColor(MasGptActivity.this, skinType == 0 ? R.color.white : R.color.gray));
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Zero-padded values such as "03", so indexOf can match substrings of the formatted
            // date and time.
            monthList.add(String.format("%02d", i));
        }
        // The substrings below take the year from characters 0–4, the month from 5–7 and the day
        // from 8 onward.
        String monthDay = DateUtil.yyyy_MM_dd.format(new Date());
        int currentSel = monthList.indexOf(monthDay.substring(5, 7));
        List<String> dayList = new ArrayList<>();
        // currentSel is a 0-based index, getDays expects the month number
        int days = DateUtil.getDays(Integer.parseInt(monthDay.substring(0, 4)), currentSel + 1);
        for (int i = 1; i <= days; i++) {
            dayList.add(String.format("%02d", i));
        }
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d", i));
        }
        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minList.add(String.format("%02d", i));
        }
        // The hour comes from characters 0–2 of the HHmmSmp text and the minute from character 3
        // onward.
        int currentSelDay = dayList.indexOf(monthDay.substring(8));
        int currentSelHour = hourList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(0, 2));
        int currentSelMin = minList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(3));

        loopViewMonth.setItems(monthList);
        loopViewDay.setItems(dayList);
        loopViewHour.setItems(hourList);
        loopViewMin.setItems(minList);
        loopViewMonth.setCurrentPosition(currentSel);
        loopViewDay.setCurrentPosition(currentSelDay);
        loopViewHour.setCurrentPosition(currentSelHour);
        loopViewMin.setCurrentPosition(currentSelMin);

        // Changing the month rebuilds the day list for that month of the current year, e.g. index
        // 1 parses "02" and asks getDays for month 2.
        loopViewMonth.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList.clear();
                int days = DateUtil.getDays(Integer.parseInt(monthDay.substring(0, 4)), Integer.parseInt(monthList.get(index)));
                for (int i = 1; i <= days; i++) {
                    dayList.add(String.format("%02d", i));
                }
                loopViewDay.setItems(dayList);
            }
        });
        timeSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            // The year is always the current year, joined with the picked month, day, hour and
            // minute in the form year/MM/dd HH:mm.
            String time = DateUtil.yyyySmp.format(new Date()) + "/" + monthList.get(loopViewMonth.getSelectedItem())
                    + "/" + dayList.get(loopViewDay.getSelectedItem()) + " " + hourList.get(loopViewHour.getSelectedItem())
                    + ":" + minList.get(loopViewMin.getSelectedItem());
            Log.d(TAG, "initTimeSelectView time: " + time);
            long timeInMills = DateUtil.dateToLong(time);
            long curTime = System.currentTimeMillis();
            // A time at or before now is refused and the picker stays open.
            if (timeInMills <= curTime) {
                ToastTool.showNormalLong(this, getString(R.string.todo_remind_less_than_cur_time));
                return;
            }
            // The picker closes before the duplicate check, so a repeated time closes it and shows
            // only the toast.
            bottomSheetDialog.dismiss();
            if (hasExist(time)) {
                ToastTool.showNormalLong(this, getString(R.string.todo_remind_exist_cur_time));
                return;
            }
            MasGptTodoBean masGptTodoBean = new MasGptTodoBean();
            // Rows still carrying id 0 get a fresh timestamp id; otherwise the to-do shares the
            // answer's id, which later lets removal find it.
            masGptTodoBean.setId(list.get(selPos).getId() == 0 ? System.currentTimeMillis() : list.get(selPos).getId());
            // The question is taken from the row just above the selected answer.
            masGptTodoBean.setQuestion(list.get(selPos - 1).getContent());
            masGptTodoBean.setAnswer(list.get(selPos).getContent());
            masGptTodoBean.setTime(time);

            // The to-do is built before this check, but nothing is written or saved while
            // disconnected.
            if (!MBleManager.getInstance().isConnect()) {
                ToastTool.showNormalLong(this, getString(R.string.device_unconnect_text));
                return;
            }

            // The to-do is written to the device first, then saved locally, then the dialogue
            // record is marked as having a to-do.
            NotifyWriteUtils.getInstance().write(CommandUtils.sendAddTodoData(masGptTodoBean));
            DataManagerFactory.getInstance().getMasGptTodoManager().save(masGptTodoBean);
            updateMasGptDialogueBean(selPos, false);
            ToastTool.showNormalLong(this, "添加成功");
            list.get(selPos).setTodoRemind(false);
            gptAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Compares time strings exactly, so two to-dos clash only when they share the same minute.
     */
    private boolean hasExist(String time) {
        List<MasGptTodoBean> masGptTodoBeans = DataManagerFactory.getInstance().getMasGptTodoManager().queryAll();
        for (MasGptTodoBean masGptTodoBean : masGptTodoBeans) {
            if (TextUtils.equals(time, masGptTodoBean.getTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Questions and answers reported by the watch are appended as new rows; an answer row uses the
     * event's timestamp as its id, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MasgptBleEvent bleEvent) {
        if ("last_masgpt_question".equals(bleEvent.getType())) {
            MasGptBean masGptBean = new MasGptBean(0, bleEvent.getContent());
            list.add(masGptBean);
            notifyAdapter();
        } else if ("last_masgpt_answer".equals(bleEvent.getType())) {
            MasGptBean masGptBean = new MasGptBean(1, bleEvent.getContent(), true, true, bleEvent.getTimeStamp());
            list.add(masGptBean);
            notifyAdapter();
        }
    }

    /**
     * A dialogue record posted on the bus marks the first row with the same id as free for a new
     * to-do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MasGptDialogueBean bean) {
        for (MasGptBean masGptBean : list) {
            if (masGptBean.getId() == bean.getId()) {
                masGptBean.setTodoRemind(true);
                notifyAdapter();
                return;
            }
        }
    }
}

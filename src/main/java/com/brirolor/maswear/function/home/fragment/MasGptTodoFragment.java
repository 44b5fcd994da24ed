/*
 * The MasGPT to-do list, first screen of MasGptTodoActivity's navigation: each to-do made from an
 * answer, with its question, answer and reminder time, soonest first. Delete removes it from the
 * watch and the phone and frees its answer for a new to-do (the chat screen hears the dialogue
 * record on EventBus); share sends the question and answer as text; a tap on a row opens the time
 * picker to move its reminder. The list is read again each time the screen shows.
 */
package com.brirolor.maswear.function.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirolor.database.bean.MasGptDialogueBean;
import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.function.home.fragment.adapter.MasGptTodoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.SimpleSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MasGptTodoFragment extends BaseFragment implements OnItemChildClickListener, OnItemClickListener {
    @BindView(R.id.rcvTodo)
    RecyclerView rcvTodo;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private final List<MasGptTodoBean> list = new ArrayList<>();
    private MasGptTodoAdapter todoAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mas_gpt_todo;
    }

    @Override
    protected void init() {
        rcvTodo.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvTodo.addItemDecoration(new SimpleSpacesItemDecoration(0, QMUIDisplayHelper.dpToPx(8), true, true, false, false));
        todoAdapter = new MasGptTodoAdapter(list);
        rcvTodo.setAdapter(todoAdapter);
        todoAdapter.setOnItemChildClickListener(this);
        todoAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        list.clear();
        list.addAll(DataManagerFactory.getInstance().getMasGptTodoManager().queryAll());
        // "yyyy/MM/dd HH:mm" texts sort as the times they name.
        Collections.sort(list, (a, b) -> a.getTime().compareTo(b.getTime()));
        todoAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        MasGptTodoBean bean = list.get(position);
        switch (view.getId()) {
            case R.id.rlDelete:
                // The watch deletes the to-do by its time text.
                NotifyWriteUtils.getInstance().write(CommandUtils.sendDelTodoData(bean.getTime()));
                DataManagerFactory.getInstance().getMasGptTodoManager().delete(bean);
                // The to-do shares its answer's id: the answer may have a to-do again.
                MasGptDialogueBean answer = DataManagerFactory.getInstance().getMasGptDialogueManager().query(bean.getId());
                if (answer != null) {
                    answer.setTodoRemind(true);
                    DataManagerFactory.getInstance().getMasGptDialogueManager().update(answer);
                } else {
                    answer = new MasGptDialogueBean(bean.getId(), 1, bean.getAnswer(), true);
                }
                EventBus.getDefault().post(answer);
                refresh();
                ToastTool.showNormalLong(mActivity, getString(R.string.todo_delete_success));
                break;
            case R.id.rlShare:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, bean.getQuestion() + "\n" + bean.getAnswer());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.text_share)));
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", list.get(position).getId());
        Navigation.findNavController(view).navigate(R.id.action_todo_time, bundle);
    }
}

/*
 * Lets the user pick a delay, in seconds, from a fixed list and returns it to the caller as an
 * activity result. actionStart launches it for a result with request code 100, passing the
 * property name and the current delay, and init marks the matching entry. Tapping any entry sets
 * result code 200 with the property name and the chosen seconds in the extras, then finishes.
 * CurtainPanelActivity reads only the "time" extra from that result.
 */
package com.zensavex.main.smart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.R;
import com.zensavex.base.BaseAdapter;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.main.smart.bean.Time;
import com.zensavex.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DelayTimeActivity extends BaseMyActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private BaseAdapter<Time> adapter;
    /**
     * The delays offered, in seconds; a current delay that is not in this array, for example 10,
     * leaves every entry unchecked.
     */
    private int[] times = new int[]{0, 5, 15, 30, 60};
    private List<Time> time = new ArrayList<>();
    String propertyName;
    int currentTime;

    public static void actionStart(Activity context, String propertyName, int time) {
        Intent openBleIntent = new Intent(context, DelayTimeActivity.class);
        openBleIntent.putExtra("propertyName", propertyName);
        openBleIntent.putExtra("time", time);
        context.startActivityForResult(openBleIntent, DELAY_PAGE_REQUEST_CODE);
    }
    public final static int DELAY_PAGE_REQUEST_CODE = 100;
    public final static int DELAY_PAGE_RESULT_CODE = 200;

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_delay_time;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle("延迟时间");
        propertyName = getIntent().getStringExtra("propertyName");
        // Defaults to 0 when no time extra is given, which checks the first entry.
        currentTime = getIntent().getIntExtra("time", 0);
        for(int i=0;i<times.length;i++){
            if(currentTime == times[i]) {
                time.add(new Time(times[i], true));
            }else{
                time.add(new Time(times[i], false));
            }
        }
        rvList.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(3), 1));
        adapter = new BaseAdapter.Builder<Time>(rvList, mActivity, R.layout.item_time)
                .build(new OnBaseAdapterListener<Time>() {

                    // Leaves only the tapped position checked and redraws the list.
                    public void checkPos(int pos) {
                        for (int i = 0; i < time.size(); i++) {
                            time.get(i).setCheck(false);
                        }
                        time.get(pos).setCheck(true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void convert(BaseViewHolder helper, Time item) {
                        helper.setText(R.id.tv_time, item.getTime() + "秒钟");
                        ImageView imgSelect = helper.getView(R.id.img_select);
                        if (item.isCheck()) {
                            imgSelect.setVisibility(View.VISIBLE);
                        } else {
                            imgSelect.setVisibility(View.GONE);
                        }
                        // A tap returns at once: the check marks are updated, but the page
                        // finishes right after, so the choice is carried by the result extras
                        // rather than the list state. Backing out without a tap sets no result,
                        // and the caller keeps its delay.
                        helper.itemView.setOnClickListener(v -> {
                            item.setCheck(true);
                            checkPos(helper.getAdapterPosition());
                            adapter.notifyDataSetChanged();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("propertyName" , propertyName);
                            bundle.putInt("time", item.getTime());
                            intent.putExtras(bundle);
                            setResult(DELAY_PAGE_RESULT_CODE, intent);//返回数据返回码是200
                            finish();
                        });
                    }
                });
        adapter.setNewInstance(time);
    }
}

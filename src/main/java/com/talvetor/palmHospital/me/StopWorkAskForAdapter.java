/*
 * Lists the user's own leave requests from the activity's stopWorkList, showing the reason, the
 * date range with its day count, and a status icon on each row. The list on the activity is read
 * at every call, so reassigning that list changes what the next layout pass shows.
 */
package com.talvetor.palmHospital.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;

class StopWorkAskForAdapter extends BaseAdapter{

    final StopWorkAskForActivity activity;
    
    StopWorkAskForAdapter(StopWorkAskForActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.stopWorkList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.stopWorkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StopWorkAskForViewHolder holder;
        if (convertView == null) {
            // A new row inflates stop_work_item and stores its view lookups in a holder tag;
            // recycled rows reuse that holder and skip findViewById.
            convertView = LayoutInflater.from(activity).inflate(R.layout.stop_work_item, null);
            holder = new StopWorkAskForViewHolder(this);
            holder.reasonView = (TextView) convertView.findViewById(R.id.tv_reason);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_stop_work_time);
            holder.resultIcon = (ImageView) convertView.findViewById(R.id.icon_result);
            convertView.setTag(holder);
        } else {
            holder = (StopWorkAskForViewHolder) convertView.getTag();
        }
        holder.reasonView.setText(activity.stopWorkList.get(position).getReason());
        // Rendered as start, a dash, end, then (共N天) with N from getDays.
        holder.timeView.setText(activity.stopWorkList.get(position).getStartDate() + "-"
                +activity.stopWorkList.get(position).getEndDate() + "(共"
                + activity.stopWorkList.get(position).getDays() +"天)");
       
        // 1 通过，2 未通过，3 待审核
        int status = activity.stopWorkList.get(position).getStatus();
        // Any status other than 1, 2 or 3 sets no image here.
        if (1 == status) {
            holder.resultIcon.setImageResource(R.drawable.icon_pass);
        } else if (2 == status) {
            holder.resultIcon.setImageResource(R.drawable.icon_not_pass);
        } else if (3 == status) {
            holder.resultIcon.setImageResource(R.drawable.icon_waitfor);
        }
        
        
        return convertView;
    }

}

/*
 * Lists leave requests from the activity's auditList, showing applicant, department, reason, dates
 * and days, with pass and reject buttons on pending items. Each bind creates
 * StopWorkAuditPassClickListener and StopWorkAuditRejectClickListener for its position; these
 * start the audit task and report back through callbacks. The holder field shares the most
 * recently bound row with those callbacks.
 */
package com.talvetor.palmHospital.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;

class StopWorkAuditAdapter extends BaseAdapter{

    final StopWorkAuditActivity activity;
    /**
     * Holds the row that getView bound last, not any particular row; StopWorkAuditPassCallback
     * hides the buttons through it.
     */
    StopWorkAuditViewHolder holder = null;
    
    StopWorkAuditAdapter(StopWorkAuditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.auditList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.auditList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.stop_work_audit_item, null);
            holder = new StopWorkAuditViewHolder(activity);
            holder.reasonView = (TextView) convertView.findViewById(R.id.tv_reason);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.departmentView = (TextView) convertView.findViewById(R.id.tv_department_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.daysView = (TextView) convertView.findViewById(R.id.tv_sum_to);
            holder.passButton = (Button) convertView.findViewById(R.id.btn_pass);
            holder.rejectButton = (Button) convertView.findViewById(R.id.btn_no);
            convertView.setTag(holder);
        } else {
            holder = (StopWorkAuditViewHolder) convertView.getTag();
            // Recycled rows are blanked and their buttons hidden first, so a recycled row shows
            // buttons only if its own item is pending.
            clearHolder(holder);
        }
        holder.reasonView.setText(activity.auditList.get(position).getReason());
        holder.nameView.setText(activity.auditList.get(position).getApplicantName());
        holder.departmentView.setText(activity.auditList.get(position).getDepartmentNames());
        holder.timeView.setText(activity.auditList.get(position).getStartDate() 
                + "-" + activity.auditList.get(position).getEndDate());
        holder.daysView.setText(activity.auditList.get(position).getDays() + "天");
        
        // 待审核的条目才显示通过/拒绝按钮
        if (3 == activity.auditList.get(position).getStatus()) {
            holder.passButton.setVisibility(View.VISIBLE);
            holder.rejectButton.setVisibility(View.VISIBLE);
        }
        
        // New listeners are created on every bind, so each button sends the id of the item at this
        // position, read from auditList when clicked.
        holder.passButton.setOnClickListener(new StopWorkAuditPassClickListener(this, position));
        holder.rejectButton.setOnClickListener(new StopWorkAuditRejectClickListener(this, position));
        return convertView;
    }
    
    /**
     * Resets a recycled holder before it is refilled: all texts are emptied and both buttons are
     * set to GONE.
     */
    private void clearHolder(StopWorkAuditViewHolder holder) {
        holder.reasonView.setText(null);
        holder.nameView.setText(null);
        holder.departmentView.setText(null);
        holder.timeView.setText(null);
        holder.daysView.setText(null);
        holder.passButton.setVisibility(View.GONE);
        holder.rejectButton.setVisibility(View.GONE);
    }

}

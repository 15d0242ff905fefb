/*
 * Binds a list of CounselListItem records to rows of a consultation list and drives the review
 * popup for comments awaiting moderation. getView inflates a row once, caches its views in a
 * CommentViewHolder tagged on the row, then on each bind fills the texts and picks one of six
 * status layouts. Only status 1 rows get a click listener; it calls showReviewDialog, which
 * inflates the popup, dims the activity window and wires the reject and approve buttons to
 * ReviewCommentTask. The popup's views are stored in CounselActivity fields, so only the latest
 * dialog's views are reachable there.
 */
package com.talvetor.palmHospital.patientconsult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.CounselListItem;

import java.util.List;

class CommentListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: getCount, getItem and getView all read the caller's list
     * directly, so changes to it show once the list view is told the data changed.
     */
    private List<CounselListItem> items;
    /**
     * Used to inflate rows and to resolve the tv_number and is_reply_color colors; the popup
     * inflates through the activity's LayoutInflater instead.
     */
    private Context context;
    /**
     * Popup host: showReviewDialog anchors on its mainLayout and writes the dialog views into its
     * fields, and setWindowAlpha changes its window. The review callbacks reach it through their
     * listener's adapter reference to show toasts.
     */
    final CounselActivity activity;

    /**
     * The raw List is stored unchecked; any element that is not a CounselListItem throws
     * ClassCastException when getView reads it.
     */
    public CommentListAdapter(CounselActivity activity, Context context, List items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }



    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the CounselListItem at position; an index outside 0 to getCount() minus 1 throws
        // IndexOutOfBoundsException from the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }


    @SuppressLint("NewApi")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentViewHolder holder;

        // A null convertView means a new row: inflate it, look up its views once and tag the
        // holder on it. Recycled rows take the holder back from the tag, which skips the
        // findViewById calls.
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            convertView = View.inflate(context, R.layout.comment_list_item, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.comment_name);
            holder.sexText = (TextView) convertView.findViewById(R.id.comment_sex);
            holder.ageText = (TextView) convertView.findViewById(R.id.comment_ege);
            holder.checkCommentText = (TextView) convertView.findViewById(R.id.tv_check_comment);
            holder.consultContentText = (TextView) convertView.findViewById(R.id.consult_content);
            holder.commentContentText = (TextView) convertView.findViewById(R.id.comment_content);
            holder.starView1 = (TextView) convertView.findViewById(R.id.five_star_1);
            holder.starView2 = (TextView) convertView.findViewById(R.id.five_star_2);
            holder.starView3 = (TextView) convertView.findViewById(R.id.five_star_3);
            holder.starView4 = (TextView) convertView.findViewById(R.id.five_star_4);
            holder.starView5 = (TextView) convertView.findViewById(R.id.five_star_5);
            holder.levelText = (TextView) convertView.findViewById(R.id.level);
            holder.commentPatientLayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment_patient);
            holder.fiveStarLayout = (LinearLayout) convertView.findViewById(R.id.ll_five_star);
            holder.departmentText = (TextView) convertView.findViewById(R.id.consult_department);
            holder.grayView = convertView.findViewById(R.id.gray_view);
            holder.timeText = (TextView) convertView.findViewById(R.id.comment_time);

            convertView.setTag(holder);

        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // The separator view is hidden only when the list holds exactly one item; with two or
        // more, every row shows it, including the last.
        if (getCount() == 1) {
            holder.grayView.setVisibility(View.GONE);
        } else {
            holder.grayView.setVisibility(View.VISIBLE);
        }
        CounselListItem counsel = items.get(position);

        // Texts come straight from the item's getters as wired here; the age view appends 岁, so a
        // value of 30 is shown as 30岁.
        holder.nameText.setText(counsel.getCreateTime());
        holder.ageText.setText(counsel.getLastMessage() + "岁");
        holder.consultContentText.setText(counsel.getCounselStatus());
        holder.departmentText.setText(counsel.getDoctorName());
        counsel.getContent();
        holder.timeText.setText(counsel.getSummary());
        // The gender code is read from getMessageCount: 1 shows 男, 2 shows 女, and any other value,
        // including 0 or a negative, shows 未知.
        int gender = counsel.getMessageCount();

        if (1 == gender) {
            holder.sexText.setText("男");
        } else if (2 == gender) {
            holder.sexText.setText("女");
        } else {
            holder.sexText.setText("未知");
        }
        // CheckCommentClickListener later passes this same getImageUrl text to the popup as its
        // content.
        holder.commentContentText.setText(counsel.getImageUrl());

        // Each branch below sets the status label and the visibility of the star and comment areas
        // for one status code. Statuses 4 and 5 show the rating; the others hide it. A recycled
        // row first loses the review listener and gets the 评分 label back, which only some
        // branches set.
        holder.checkCommentText.setOnClickListener(null);
        holder.levelText.setVisibility(View.VISIBLE);
        // The status code picks exactly one branch below. Codes other than 0, 1, 2, 4 and 5, such
        // as 3, fall to the last branch.
        int statusOfAll = counsel.getStatus();
        // Status 4 draws the star count from getUnreadCount with the plain yellow set and turns
        // the label gray with no button background. The comment text and level use the tv_number
        // color. No listener is attached, so tapping the label does nothing.
        if (4 == statusOfAll) {
            setStars(counsel.getUnreadCount(), holder.starView1, holder.starView2, holder.starView3, holder.starView4, holder.starView5, false);
            holder.checkCommentText.setBackground(null);
            holder.checkCommentText.setTextColor(Color.GRAY);
            holder.checkCommentText.setText("审核通过");
            holder.commentContentText.setTextColor(context.getResources().getColor(R.color.tv_number));
            holder.levelText.setTextColor(context.getResources().getColor(R.color.tv_number));
            holder.commentPatientLayout.setVisibility(View.VISIBLE);
            holder.fiveStarLayout.setVisibility(View.VISIBLE);
            holder.commentContentText.setVisibility(View.VISIBLE);
            holder.starView1.setVisibility(View.VISIBLE);
            holder.starView2.setVisibility(View.VISIBLE);
            holder.starView3.setVisibility(View.VISIBLE);
            holder.starView4.setVisibility(View.VISIBLE);
            holder.starView5.setVisibility(View.VISIBLE);
        } else if (5 == statusOfAll) {
            setStars(counsel.getUnreadCount(), holder.starView1, holder.starView2, holder.starView3, holder.starView4, holder.starView5, true);
            holder.checkCommentText.setBackground(null);
            holder.checkCommentText.setText("审核拒绝");
            holder.commentPatientLayout.setVisibility(View.VISIBLE);
            holder.checkCommentText.setTextColor(Color.GRAY);
            holder.commentContentText.setTextColor(Color.GRAY);
            holder.commentContentText.setVisibility(View.VISIBLE);
            holder.fiveStarLayout.setVisibility(View.VISIBLE);
            holder.starView1.setVisibility(View.VISIBLE);
            holder.starView2.setVisibility(View.VISIBLE);
            holder.starView3.setVisibility(View.VISIBLE);
            holder.starView4.setVisibility(View.VISIBLE);
            holder.starView5.setVisibility(View.VISIBLE);
            holder.levelText.setTextColor(Color.GRAY);
        } else if (1 == statusOfAll) {
            setStars(counsel.getUnreadCount(), holder.starView1, holder.starView2, holder.starView3, holder.starView4, holder.starView5, true);
            holder.commentPatientLayout.setVisibility(View.GONE);
            holder.fiveStarLayout.setVisibility(View.GONE);
            holder.commentContentText.setVisibility(View.GONE);
            holder.starView1.setVisibility(View.GONE);
            holder.starView2.setVisibility(View.GONE);
            holder.starView3.setVisibility(View.GONE);
            holder.starView4.setVisibility(View.GONE);
            holder.starView5.setVisibility(View.GONE);
            holder.checkCommentText.setBackgroundResource(R.drawable.check_comment_button_style);
            holder.commentContentText.setTextColor(Color.GRAY);
            holder.levelText.setTextColor(Color.GRAY);
            holder.checkCommentText.setText("审核评论");
            holder.checkCommentText.setOnClickListener(new CheckCommentClickListener(this, counsel));
        } else if (statusOfAll == 0) {
            holder.starView1.setVisibility(View.GONE);
            holder.starView2.setVisibility(View.GONE);
            holder.starView3.setVisibility(View.GONE);
            holder.starView4.setVisibility(View.GONE);
            holder.starView5.setVisibility(View.GONE);
            holder.levelText.setTextColor(Color.GRAY);
            holder.commentPatientLayout.setVisibility(View.GONE);
            holder.fiveStarLayout.setVisibility(View.GONE);
            holder.checkCommentText.setBackground(null);
            holder.commentContentText.setVisibility(View.GONE);
            holder.checkCommentText.setText("待回复");
            holder.checkCommentText.setTextColor(context.getResources().getColor(R.color.is_reply_color));
        } else if (2 == statusOfAll) {
            holder.starView1.setVisibility(View.GONE);
            holder.starView2.setVisibility(View.GONE);
            holder.starView3.setVisibility(View.GONE);
            holder.starView4.setVisibility(View.GONE);
            holder.starView5.setVisibility(View.GONE);
            holder.commentPatientLayout.setVisibility(View.GONE);
            holder.fiveStarLayout.setVisibility(View.GONE);
            holder.checkCommentText.setBackground(null);
            holder.commentContentText.setVisibility(View.GONE);
            holder.checkCommentText.setText("已回复");
            holder.levelText.setVisibility(View.GONE);
            holder.checkCommentText.setTextColor(context.getResources().getColor(R.color.is_reply_color));
        } else {
            holder.starView1.setVisibility(View.GONE);
            holder.starView2.setVisibility(View.GONE);
            holder.starView3.setVisibility(View.GONE);
            holder.starView4.setVisibility(View.GONE);
            holder.starView5.setVisibility(View.GONE);
            holder.levelText.setVisibility(View.GONE);
            holder.commentPatientLayout.setVisibility(View.GONE);
            holder.fiveStarLayout.setVisibility(View.GONE);
            holder.commentContentText.setVisibility(View.GONE);
            holder.checkCommentText.setBackground(null);
            holder.checkCommentText.setText("待评价");
            holder.checkCommentText.setTextColor(context.getResources().getColor(R.color.is_reply_color));

        }


        return convertView;
    }

    // Fills the five star views; grayed stars are used when isShowRed is set
    private void setStars(int statusOfAll, TextView star1, TextView star2, TextView star3, TextView star4, TextView star5, boolean isShowRed) {
        // The first argument is a star count from 0 to 5: a count of n lights stars 1 to n and
        // grays the rest. For 3 with isShowRed false, stars 1 to 3 get five_star_yellow and stars
        // 4 and 5 get five_star_gray. A count outside 0 to 5 sets no background, so a recycled row
        // keeps the stars of the item it showed before.
        if (statusOfAll == 0) {
            star1.setBackgroundResource(R.drawable.five_star_gray);
            star2.setBackgroundResource(R.drawable.five_star_gray);
            star3.setBackgroundResource(R.drawable.five_star_gray);
            star4.setBackgroundResource(R.drawable.five_star_gray);
            star5.setBackgroundResource(R.drawable.five_star_gray);
        } else if (1 == statusOfAll) {
            // isShowRed only changes the drawable of the lit stars, yellow_gray instead of yellow.
            // Unlit stars are five_star_gray either way, and a count of 0 ignores the flag.
            if (isShowRed) {
                star1.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star2.setBackgroundResource(R.drawable.five_star_gray);
                star3.setBackgroundResource(R.drawable.five_star_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);
            } else {
                star1.setBackgroundResource(R.drawable.five_star_yellow);
                star2.setBackgroundResource(R.drawable.five_star_gray);
                star3.setBackgroundResource(R.drawable.five_star_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);

            }

        } else if (2 == statusOfAll) {
            if (isShowRed) {
                star1.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star2.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star3.setBackgroundResource(R.drawable.five_star_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);
            } else {
                star1.setBackgroundResource(R.drawable.five_star_yellow);
                star2.setBackgroundResource(R.drawable.five_star_yellow);
                star3.setBackgroundResource(R.drawable.five_star_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);

            }

        } else if (3 == statusOfAll) {
            if (isShowRed) {
                star1.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star2.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star3.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);
            } else {
                star1.setBackgroundResource(R.drawable.five_star_yellow);
                star2.setBackgroundResource(R.drawable.five_star_yellow);
                star3.setBackgroundResource(R.drawable.five_star_yellow);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);

            }

        } else if (4 == statusOfAll) {
            if (isShowRed) {
                star1.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star2.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star3.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star4.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);
            } else {
                star1.setBackgroundResource(R.drawable.five_star_yellow);
                star2.setBackgroundResource(R.drawable.five_star_yellow);
                star3.setBackgroundResource(R.drawable.five_star_yellow);
                star4.setBackgroundResource(R.drawable.five_star_yellow);
                star5.setBackgroundResource(R.drawable.five_star_gray);

            }

        } else if (5 == statusOfAll) {
            if (isShowRed) {
                star1.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star2.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star3.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star4.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star5.setBackgroundResource(R.drawable.five_star_yellow_gray);
            } else {
                star1.setBackgroundResource(R.drawable.five_star_yellow);
                star2.setBackgroundResource(R.drawable.five_star_yellow);
                star3.setBackgroundResource(R.drawable.five_star_yellow);
                star4.setBackgroundResource(R.drawable.five_star_yellow);
                star5.setBackgroundResource(R.drawable.five_star_yellow);

            }

        }

		if(statusOfAll == 0) {
			star1.setBackgroundResource(R.drawable.five_star_gray);
			star2.setBackgroundResource(R.drawable.five_star_gray);
			star3.setBackgroundResource(R.drawable.five_star_gray);
			star4.setBackgroundResource(R.drawable.five_star_gray);
			star5.setBackgroundResource(R.drawable.five_star_gray);
		} else if (1 == statusOfAll){
            if (isShowRed){
                star1.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star2.setBackgroundResource(R.drawable.five_star_gray);
                star3.setBackgroundResource(R.drawable.five_star_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);
            }else{
                star1.setBackgroundResource(R.drawable.five_star_yellow);
                star2.setBackgroundResource(R.drawable.five_star_gray);
                star3.setBackgroundResource(R.drawable.five_star_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);

            }

		}else if(2 == statusOfAll){
            if (isShowRed){
                star1.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star2.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star3.setBackgroundResource(R.drawable.five_star_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);
            }else{
                star1.setBackgroundResource(R.drawable.five_star_yellow);
                star2.setBackgroundResource(R.drawable.five_star_yellow);
                star3.setBackgroundResource(R.drawable.five_star_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);

            }

		}else if(3 == statusOfAll){
            if (isShowRed){
                star1.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star2.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star3.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);
            }else{
                star1.setBackgroundResource(R.drawable.five_star_yellow);
                star2.setBackgroundResource(R.drawable.five_star_yellow);
                star3.setBackgroundResource(R.drawable.five_star_yellow);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);

            }

		}else if(4 == statusOfAll){
            if (isShowRed){
                star1.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star2.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star3.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star4.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);
            }else{
                star1.setBackgroundResource(R.drawable.five_star_yellow);
                star2.setBackgroundResource(R.drawable.five_star_yellow);
                star3.setBackgroundResource(R.drawable.five_star_yellow);
                star4.setBackgroundResource(R.drawable.five_star_yellow);
                star5.setBackgroundResource(R.drawable.five_star_gray);

            }

		} else if(5 == statusOfAll){
            if (isShowRed){
                star1.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star2.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star3.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star4.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star5.setBackgroundResource(R.drawable.five_star_yellow_gray);
            }else{
                star1.setBackgroundResource(R.drawable.five_star_yellow);
                star2.setBackgroundResource(R.drawable.five_star_yellow);
                star3.setBackgroundResource(R.drawable.five_star_yellow);
                star4.setBackgroundResource(R.drawable.five_star_yellow);
                star5.setBackgroundResource(R.drawable.five_star_yellow);

            }

		}

    }

    /**
     * Shows the review popup centered on the activity's main layout. content fills the text and
     * grade sets the stars. commentId is passed to both buttons and sent with the review task.
     */
    protected void showReviewDialog(String content, int grade, String commentId) {

        // The layout is inflated fresh with no parent on each call, so every popup starts from the
        // dialog_comment defaults; updateDialogStars relies on these defaults for the stars it
        // leaves untouched.
        View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_comment, null, false);
        // WRAP_CONTENT sizes the popup to its layout; the final true makes it focusable, so it
        // receives key events such as back.
        final PopupWindow popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // On older platform versions, PopupWindow only reacts to outside taps and the back key
        // when it has a background, and this empty BitmapDrawable supplies one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The dismiss listener is registered before the popup is shown, so every way of closing
        // it, whether an outside tap, the back key or a callback's dismiss, sets the window alpha
        // back to 1.0.
        popupWindow.setOnDismissListener(new WindowDismissListener(this));
        popupWindow.showAtLocation(activity.mainLayout, Gravity.CENTER, 0, 0);
        // Dims the whole activity window to 0.6 alpha while the popup is up; WindowDismissListener
        // undoes this.
        setWindowAlpha(0.6f);

        // The dialog's views are written into the activity's fields, replacing those of any
        // earlier popup. They must be set before updateDialogStars runs, because it reads
        // iconView1 to iconView5 from the activity.
        activity.iconView1 = (ImageView) inflate.findViewById(R.id.grade_star_1);
        activity.iconView2 = (ImageView) inflate.findViewById(R.id.grade_star_2);
        activity.iconView3 = (ImageView) inflate.findViewById(R.id.grade_star_3);
        activity.iconView4 = (ImageView) inflate.findViewById(R.id.grade_star_4);
        activity.iconView5 = (ImageView) inflate.findViewById(R.id.grade_star_5);

        activity.commentText = (TextView) inflate.findViewById(R.id.content);
        activity.rejectButton = (Button) inflate.findViewById(R.id.cancel);
        activity.passButton = (Button) inflate.findViewById(R.id.pass);
        activity.commentText.setText(content);
        updateDialogStars(grade);
        // Both buttons carry the same commentId and popup. Reject sends review code 2 and approve
        // sends code 1 through ReviewCommentTask, and on success their callbacks dismiss this
        // popup.
        activity.rejectButton.setOnClickListener(new RejectClickListener(this, commentId, popupWindow));
        activity.passButton.setOnClickListener(new ApproveClickListener(this, commentId, popupWindow));

    }

    /**
     * Only grays the stars above the grade and leaves the lower ones as the layout drew them.
     * Grade 2 grays stars 3 to 5; grade 5, or any value above 5 or below 0, changes nothing, so
     * all five stars keep their layout look.
     */
    private void updateDialogStars(int grade) {
        if (grade == 0) {
            activity.iconView1.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView2.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView3.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView4.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView5.setBackgroundResource(R.drawable.five_star_gray);
        } else if (1 == grade) {
            activity.iconView2.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView3.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView4.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView5.setBackgroundResource(R.drawable.five_star_gray);
        } else if (2 == grade) {
            activity.iconView3.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView4.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView5.setBackgroundResource(R.drawable.five_star_gray);
        } else if (3 == grade) {
            activity.iconView4.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView5.setBackgroundResource(R.drawable.five_star_gray);
        } else if (4 == grade) {
            activity.iconView5.setBackgroundResource(R.drawable.five_star_gray);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the attributes of the activity's whole window, not the popup's. A value of 0.6
        // dims the window while the review popup shows, and 1.0 restores it. The attributes are
        // fetched, changed and set back so that the window applies the new alpha.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }



}

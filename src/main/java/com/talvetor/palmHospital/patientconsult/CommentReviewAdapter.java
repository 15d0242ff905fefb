/*
 * Binds CommentListItem entries to comment_list_item rows and builds the review popup. getView
 * picks approved, rejected or pending styling from each item's status. It gives pending rows a
 * ReviewClickListener that holds this adapter and the item. showReviewDialog inflates
 * dialog_comment into a popup, dims the window, and stores the popup's views in CommentActivity
 * fields. It gives the popup's two buttons listeners that hold the comment id and the popup.
 * Because rows are recycled, each getView branch sets the colours, texts and check-label
 * background that the other branches change.
 */
package com.talvetor.palmHospital.patientconsult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.CommentListItem;

import java.util.List;

/**
 * Adapter for the comment review list. Each row shows the patient's name, sex and age, the consult
 * text, the comment, its star level and its review status. The CommentActivity reference is used
 * for the review popup and for dimming the window.
 */
class CommentReviewAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to read colour resources.
     */
    private Context context;
    /**
     * Read live by position in every adapter call; changes appear once the list view is told the
     * data changed.
     */
    private List<CommentListItem> comments;
    final CommentActivity activity;

    /**
     * The comments list is stored as given, not copied. getView casts its elements to
     * CommentListItem, so it must hold only those.
     */
    public CommentReviewAdapter(CommentActivity activity, Context context, List comments) {
        this.activity = activity;
        this.context = context;
        this.comments = comments;

    }

    @Override
    public int getCount() {
        // A null list throws here, since the constructor stores it without checking.
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the element at position; a position out of range throws from the list.
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    /**
     * View.setBackground needs API 16, hence the NewApi suppression.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Child views are looked up once per inflated row and cached in a holder kept as the
        // view's tag. Recycled rows reuse that holder.
        if (null == convertView) {
            holder = new CommentViewHolder(this);
            // Inflated with a null parent, so the list supplies the row's layout params when it
            // adds the row.
            convertView = View.inflate(context, R.layout.comment_list_item, null);
            // Each cast assumes the view type in the layout; a missing id leaves the holder field
            // null, and the first call on it throws.
            holder.nameText = (TextView) convertView.findViewById(R.id.comment_name);
            holder.sexText = (TextView) convertView.findViewById(R.id.comment_sex);
            holder.ageText = (TextView) convertView.findViewById(R.id.comment_ege);
            holder.checkText = (TextView) convertView.findViewById(R.id.tv_check_comment);
            holder.consultText = (TextView) convertView.findViewById(R.id.consult_content);
            holder.commentText = (TextView) convertView.findViewById(R.id.comment_content);
            holder.star1 = (TextView) convertView.findViewById(R.id.five_star_1);
            holder.star2 = (TextView) convertView.findViewById(R.id.five_star_2);
            holder.star3 = (TextView) convertView.findViewById(R.id.five_star_3);
            holder.star4 = (TextView) convertView.findViewById(R.id.five_star_4);
            holder.star5 = (TextView) convertView.findViewById(R.id.five_star_5);
            holder.levelText = (TextView) convertView.findViewById(R.id.level);
            holder.departmentLayout = (LinearLayout) convertView.findViewById(R.id.ll_consult_department);
            holder.grayView = convertView.findViewById(R.id.gray_view);
            holder.timeText = (TextView) convertView.findViewById(R.id.comment_time);
            // The else branch reads this tag back on recycling, so it must be set before the view
            // is returned.
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was set when it was first inflated.
            holder = (CommentViewHolder) convertView.getTag();
        }
        // With exactly one comment, the gray view is hidden.
        if (1 == getCount()) {
            holder.grayView.setVisibility(View.GONE);
        } else {
            // Set back explicitly, since a recycled row may still be GONE from a time when the
            // list held one item.
            holder.grayView.setVisibility(View.VISIBLE);
        }

        CommentListItem item = this.comments.get(position);
        // Fields are mapped as follows: name from getReplyContent, age from getType, consult text
        // from getReplyTime, sex from getStatus, stars from getScore and review state from
        // getLikeCount.
        holder.nameText.setText(item.getReplyContent());
        // The age gets the "岁" suffix, e.g. 35 is shown as "35岁".
        holder.ageText.setText(item.getType() + "岁");
        holder.consultText.setText(item.getReplyTime());
        // 隐藏科室信息
        holder.departmentLayout.setVisibility(View.GONE);
        // INVISIBLE keeps the time's space in the layout, unlike GONE.
        holder.timeText.setVisibility(View.INVISIBLE);

        // Sex codes: 1 is male, 2 is female, and any other value is shown as unknown.
        int sex = item.getStatus();
        if (1 == sex) {
            holder.sexText.setText("男");
        } else if (2 == sex) {
            holder.sexText.setText("女");
        } else {
            holder.sexText.setText("未知");
        }

        // Status 1 is approved: full-colour stars and a plain gray label. Status 2 is rejected:
        // dimmed stars and gray texts. Any other status is pending: dimmed stars and a "审核评论"
        // button that opens the review popup for this item; a recycled row first loses that listener.
        holder.checkText.setOnClickListener(null);
        int status = item.getLikeCount();
        if (1 == status) {
            // Only approved rows pass isGray false and get full-colour yellow stars.
            showStars(item.getScore(), holder.star1, holder.star2, holder.star3, holder.star4, holder.star5, false);
            // Clears the button background that a recycled pending row may have left.
            holder.checkText.setBackground(null);
            // Gray label text, unlike the is_reply_color used in the pending branch.
            holder.checkText.setTextColor(Color.GRAY);
            holder.checkText.setText("审核通过");
            // Restores the tv_number colour that a recycled rejected or pending row may have
            // grayed.
            holder.commentText.setTextColor(context.getResources().getColor(R.color.tv_number));
            holder.commentText.setText(item.getContent());
            // In every branch, the level text follows the comment colour.
            holder.levelText.setTextColor(context.getResources().getColor(R.color.tv_number));
        } else if (2 == status) {
            // Rejected rows draw the same dimmed stars as pending rows; only the label and the
            // button differ.
            showStars(item.getScore(), holder.star1, holder.star2, holder.star3, holder.star4, holder.star5, true);
            // No button look and no click listener, so this label cannot open a review.
            holder.checkText.setBackground(null);
            holder.checkText.setText("审核拒绝");
            holder.checkText.setTextColor(Color.GRAY);
            holder.commentText.setTextColor(Color.GRAY);
            holder.commentText.setText(item.getContent());
            holder.levelText.setTextColor(Color.GRAY);
        } else {
            // Pending rows gray their texts as rejected rows do and differ only in the check
            // label.
            showStars(item.getScore(), holder.star1, holder.star2, holder.star3, holder.star4, holder.star5, true);
            holder.commentText.setTextColor(Color.GRAY);
            holder.commentText.setText(item.getContent());
            holder.levelText.setTextColor(Color.GRAY);
            // The button drawable is set here and cleared by setBackground(null) in the other
            // branches.
            holder.checkText.setBackgroundResource(R.drawable.check_comment_button_style);
            holder.checkText.setText("审核评论");
            // Coloured with is_reply_color instead of the gray used for finished reviews.
            holder.checkText.setTextColor(context.getResources().getColor(R.color.is_reply_color));
            // The listener captures this row's item, so the popup gets its content, star level and
            // comment id.
            holder.checkText.setOnClickListener(new ReviewClickListener(this, item));
        }
        // The same new or recycled view is returned, now bound to this position.
        return convertView;
    }

    /**
     * Shows a focusable popup centred on activity.mainLayout and dims the activity window to 0.6
     * until the popup closes. The popup's views are stored in activity fields, replacing those of
     * any earlier popup. index is the star level, 0 to 5.
     */
    protected void showReviewDialog(String content, int index, String comment_id) {
        // Inflated with no parent, so the popup's WRAP_CONTENT sizing applies to it.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_comment, null, false);
        // The final true makes the popup focusable from the start; setFocusable below repeats it.
        final PopupWindow popupWindow = new PopupWindow(dialogView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // PopupWindow needs a background drawable for touches outside it to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With the background set, a touch outside closes the popup and runs the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        // 点返回时窗口消失，而不是Activity退出
        popupWindow.setFocusable(true);
        // This listener restores full window alpha however the popup is closed.
        popupWindow.setOnDismissListener(new DialogDismissListener(this));
        // Needs mainLayout to be attached to a window, whose token the popup uses.
        popupWindow.showAtLocation(activity.mainLayout, Gravity.CENTER, 0, 0);
        // Dimmed after showing, so if showAtLocation throws, the window stays at full alpha.
        setWindowAlpha(0.6f);

        // These lookups assume dialog_comment defines all five stars, the content text and both
        // buttons; a missing id gives null, and a later call on that field throws.
        activity.iconView1 = (ImageView) dialogView.findViewById(R.id.grade_star_1);
        activity.iconView2 = (ImageView) dialogView.findViewById(R.id.grade_star_2);
        activity.iconView3 = (ImageView) dialogView.findViewById(R.id.grade_star_3);
        activity.iconView4 = (ImageView) dialogView.findViewById(R.id.grade_star_4);
        activity.iconView5 = (ImageView) dialogView.findViewById(R.id.grade_star_5);
        activity.commentText = (TextView) dialogView.findViewById(R.id.content);
        activity.rejectButton = (Button) dialogView.findViewById(R.id.cancel);
        activity.passButton = (Button) dialogView.findViewById(R.id.pass);

        // Shows the comment text passed in by the caller.
        activity.commentText.setText(content);
        // This must come after the icon views are looked up above, because it draws on them.
        updateStarImages(index);


        // The cancel button rejects and the pass button approves. Both get the comment id and the
        // popup to close on success.
        activity.rejectButton.setOnClickListener(new ReviewRejectClickListener(this,
                comment_id, popupWindow));
        // The pass listener is built exactly like the reject listener; only the class differs.
        activity.passButton.setOnClickListener(new PassClickListener(this,
                comment_id, popupWindow));
    }

    /**
     * Only the stars above index are grayed; the lower ones keep the drawable from the layout.
     * Index 0 grays all five, while 5 or any out-of-range value changes nothing.
     */
    private void updateStarImages(int index) {
        // Each new popup starts with the star drawables from its layout, so only the stars to gray
        // need setting: index 2 grays stars 3, 4 and 5 and leaves 1 and 2 as inflated.
        if (index == 0) {
            activity.iconView1.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView2.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView3.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView4.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView5.setBackgroundResource(R.drawable.five_star_gray);
        } else if (1 == index) {
            activity.iconView2.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView3.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView4.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView5.setBackgroundResource(R.drawable.five_star_gray);
        } else if (2 == index) {
            activity.iconView3.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView4.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView5.setBackgroundResource(R.drawable.five_star_gray);
        } else if (3 == index) {
            activity.iconView4.setBackgroundResource(R.drawable.five_star_gray);
            activity.iconView5.setBackgroundResource(R.drawable.five_star_gray);
        } else if (4 == index) {
            activity.iconView5.setBackgroundResource(R.drawable.five_star_gray);
        }
    }

    /**
     * Sets the alpha of the whole activity window: 1.0 is opaque, and 0.6 is used behind the
     * review popup.
     */
    public void setWindowAlpha(float alpha) {
        // Reads the current attributes, changes only alpha, and writes them back with
        // setAttributes, which applies the change.
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Lights the first value stars from the left. isGray selects the dimmed yellow used for
     * comments that are not approved. Value 0 grays all five whatever isGray is, and values
     * outside 0 to 5 leave the backgrounds as they were.
     */
    private void showStars(int value, TextView star1, TextView star2, TextView star3, TextView star4, TextView star5, boolean isGray) {
        // Each handled value sets all five backgrounds, so for values 0 to 5 a recycled row never
        // keeps stars from its previous item.
        if (value == 0) {
            star1.setBackgroundResource(R.drawable.five_star_gray);
            star2.setBackgroundResource(R.drawable.five_star_gray);
            star3.setBackgroundResource(R.drawable.five_star_gray);
            star4.setBackgroundResource(R.drawable.five_star_gray);
            star5.setBackgroundResource(R.drawable.five_star_gray);
        } else if (1 == value) {
            // isGray changes only the drawable of the lit stars; unlit stars are five_star_gray
            // either way.
            if (isGray) {
                star1.setBackgroundResource(R.drawable.five_star_yellow_gray);
                star2.setBackgroundResource(R.drawable.five_star_gray);
                star3.setBackgroundResource(R.drawable.five_star_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);
            } else {
                // Approved rows use five_star_yellow for the lit stars instead.
                star1.setBackgroundResource(R.drawable.five_star_yellow);
                star2.setBackgroundResource(R.drawable.five_star_gray);
                star3.setBackgroundResource(R.drawable.five_star_gray);
                star4.setBackgroundResource(R.drawable.five_star_gray);
                star5.setBackgroundResource(R.drawable.five_star_gray);
            }

        } else if (2 == value) {
            if (isGray) {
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

        } else if (3 == value) {
            // With value 3 and isGray true, stars 1 to 3 get five_star_yellow_gray and stars 4 and
            // 5 get five_star_gray.
            if (isGray) {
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

        } else if (4 == value) {
            if (isGray) {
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

        } else if (5 == value) {
            // Value 5 lights all five stars and leaves none gray.
            if (isGray) {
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
    }
}

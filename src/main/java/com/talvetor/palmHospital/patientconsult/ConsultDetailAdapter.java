/*
 * Feeds a ListView whose first row is the consult card and whose later rows are chat entries, with
 * row n drawn from details.get(n - 1). getView picks one of three layouts, keeps the looked-up
 * views in a ConsultDetailViewHolder set as the row's tag, and then binds either the card's fields
 * and attachments or an entry's time line and its text, image or voice content. The activity's
 * methods build the content views and load the images. The card and activity are shared with
 * CardCheckClickListener, which writes the card's reply count when its check box is clicked.
 */
package com.talvetor.palmHospital.patientconsult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.common.util.PicMaskFactory;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.myview.CircularImage;
import com.talvetor.server.entity.CounselDetailCard;
import com.talvetor.server.entity.CounselDetailList;

import java.util.List;

/**
 * 包含卡片的listview
 * 
 * @ClassName: ConsultDetailAdapter
 */
public class ConsultDetailAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Chat entries; row n of the list shows element n - 1.
	 */
	private List<CounselDetailList> details;
	/**
	 * Package-private so CardCheckClickListener can set its reply count; binding row 0 reads that
	 * count back to set the check box.
	 */
	CounselDetailCard card;
	/**
	 * Supplies the image loader, the content builders and startAttention, which the rows and the
	 * click listener call.
	 */
	final ConsultDetailActivity activity;
	public ConsultDetailAdapter(ConsultDetailActivity consultDetailActivity, Context context, List details, CounselDetailCard card) {
		this.activity = consultDetailActivity;
		this.context = context;
		this.details = details;
		this.card = card;
	}

	@Override
	public int getCount() {
		// One extra row for the card: 3 entries give 4 rows, and an empty list still shows the
		// card.
		return details.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not a data item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ConsultDetailViewHolder holder;
		View view;
		 // Holders built below fill either the card fields or the chat fields, never both
		 // detailContent and contentLayout, so a view recycled from this adapter fails this test
		 // and a new row is inflated; a card row is therefore never rebound as a chat row, or the
		 // reverse.
		 if (convertView != null && ((ConsultDetailViewHolder)convertView.getTag()).detailContent
		 != null && ((ConsultDetailViewHolder)convertView.getTag()).contentLayout
		 != null) {
			 holder = (ConsultDetailViewHolder) convertView.getTag();
			 view = convertView;
		 }else {
			 holder = new ConsultDetailViewHolder();
			// Position 0 always gets the card layout and fills only card fields, leaving
			// contentLayout and the other chat fields null.
			if (position == 0) {
				view = LayoutInflater.from(context).inflate(
						R.layout.chat_item_card, null);
				holder.cardName = (TextView) view.findViewById(R.id.tv_card_name);
				holder.cardAge = (TextView) view.findViewById(R.id.tv_card_age);
				holder.cardSex = (TextView) view.findViewById(R.id.tv_card_sex);
				holder.pointCheck = (CheckBox) view.findViewById(R.id.tv_point);
				holder.detailContent = (TextView) view
						.findViewById(R.id.tv_detail_content);
				

				holder.detailContent = (TextView) view
						.findViewById(R.id.tv_detail_content);
				holder.detailImage1 = (ImageView) view
						.findViewById(R.id.iv_detail_1);
				holder.detailImage2 = (ImageView) view
						.findViewById(R.id.iv_detail_2);
				holder.detailImage3 = (ImageView) view
						.findViewById(R.id.iv_detail_3);
				holder.detailImage4 = (ImageView) view
						.findViewById(R.id.iv_detail_4);
				holder.detailImage5 = (ImageView) view
						.findViewById(R.id.iv_detail_5);
				holder.detailImage6 = (ImageView) view
						.findViewById(R.id.iv_detail_6);
				holder.detailImage7 = (ImageView) view
						.findViewById(R.id.iv_detail_7);
				holder.detailImage8 = (ImageView) view
						.findViewById(R.id.iv_detail_8);
				holder.detailImage9 = (ImageView) view
						.findViewById(R.id.iv_detail_9);
				
				holder.detailImageLayout1 = (LinearLayout) view
						.findViewById(R.id.ll_iv_detail_1);
				holder.detailImageLayout2 = (LinearLayout) view
						.findViewById(R.id.ll_iv_detail_2);
				holder.detailImageLayout3 = (LinearLayout) view
						.findViewById(R.id.ll_iv_detail_3);
				holder.detailImageLayout4 = (LinearLayout) view
						.findViewById(R.id.ll_iv_detail_4);
				holder.detailImageLayout5 = (LinearLayout) view
						.findViewById(R.id.ll_iv_detail_5);
				holder.detailImageLayout6 = (LinearLayout) view
						.findViewById(R.id.ll_iv_detail_6);
				holder.detailImageLayout7 = (LinearLayout) view
						.findViewById(R.id.ll_iv_detail_7);
				holder.detailImageLayout8 = (LinearLayout) view
						.findViewById(R.id.ll_iv_detail_8);
				holder.detailImageLayout9 = (LinearLayout) view
						.findViewById(R.id.ll_iv_detail_9);
				

			}else if ("".equals(details.get(position - 1).getReplyContent())) {
				// Reached when the entry's reply content equals "": the incoming layout, without a
				// doctor photo.
				view = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_from, null);
				holder.timeTv = (TextView) view.findViewById(R.id.chatting_from_time_tv);
				holder.contentLayout = (LinearLayout) view.findViewById(R.id.chatting_from_img_or_txt_ll);
				holder.stateIv = (ImageView) view.findViewById(R.id.chatting_from_state_iv);
				holder.voiceLayout = (LinearLayout) view.findViewById(R.id.ll_voice);
				holder.readPoint = (TextView) view.findViewById(R.id.point_is_read);
				holder.voiceNum = (TextView) view.findViewById(R.id.tv_voice_num);
				

			} else {// 有回复内容时使用带医生头像的布局
				// Used for any other reply content, null included, since "".equals(null) is false;
				// only this layout fills doctorPhoto.
				view = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_to, null);
				holder.timeTv = (TextView) view.findViewById(R.id.chatting_to_time_tv);
				holder.doctorPhoto = (CircularImage) view.findViewById(R.id.consult_doctor_photo_iv);
				
				holder.contentLayout = (LinearLayout) view.findViewById(R.id.chatting_to_img_or_text_ll);
				holder.stateIv = (ImageView) view.findViewById(R.id.chatting_to_state_iv);
				holder.voiceLayout = (LinearLayout) view.findViewById(R.id.ll_voice);
				holder.readPoint = (TextView) view.findViewById(R.id.point_is_read);
				holder.voiceNum = (TextView) view.findViewById(R.id.tv_voice_num);
				

			}
			 // The tag is what the reuse test at the top reads back.
			 view.setTag(holder);
		 }
		// Binding runs on every call, whether the row was just inflated or reused.
		if (position == 0) {
			holder.cardName.setText(card.getDoctorName());
			String cardSex = null;
			// The card's status value picks the label: 1 gives 男, 2 gives 女, any other value 未知.
			if (1 == card.getStatus()) {
				cardSex = "男";
			} else if (2 == card.getStatus()) {
				cardSex = "女";
			} else {
				cardSex = "未知";
			}
			holder.cardSex.setText(cardSex);
			holder.cardAge.setText(card.getDoctorTitle());
			holder.detailContent.setText(card.getAnswer());
			// Zero unchecks and any other count checks, which matches the 1 or 0 that the click
			// listener stores.
			if (card.getReplyCount() == 0) {
				holder.pointCheck.setChecked(false);
			}else {
				holder.pointCheck.setChecked(true);
			}
			// A new listener on each bind, sharing this adapter's card, so a click changes the
			// count that the next redraw of row 0 reads.
			holder.pointCheck.setOnClickListener(new CardCheckClickListener(this, holder));
			
			
			// The attachment count decides how many of the nine image slots are filled.
			int i = card.getAttaches().size();
			bindAttachments(i, holder.detailImage1, holder.detailImage2, 
					holder.detailImage3, holder.detailImage4, holder.detailImage5,
					holder.detailImage6, holder.detailImage7, holder.detailImage8,
					holder.detailImage9,holder.detailImageLayout1, holder.detailImageLayout2, 
					holder.detailImageLayout3, holder.detailImageLayout4, holder.detailImageLayout5,
					holder.detailImageLayout6, holder.detailImageLayout7, holder.detailImageLayout8,
					holder.detailImageLayout9);
		} else {
			// 有回复内容时加载医生头像
			if (!"".equals(details.get(position - 1).getReplyContent())) {
				// Refreshes the activity's personInfo from the application each time a reply row
				// is bound.
				activity.personInfo = PalmHospitalApplication.getInstance().getPersonInfo();
				// The photo URL comes from the card's content field, not from the entry, so every
				// reply row loads the same picture.
				String photoUrl = card.getContent();
				// Reply rows hide the unread dot here; a voice entry sets it again below from its
				// own reply count.
				holder.readPoint.setVisibility(View.INVISIBLE);
				
				activity.imageLoader.a(photoUrl, holder.doctorPhoto,
						PicMaskFactory.getHeadPicFilter(activity));
			}
			
			// Status 1 shows the entry's status text as the time line; any other status removes
			// the time view from layout.
			if (1 == details.get(position - 1).getStatus()) {
				holder.timeTv.setText(details.get(position - 1).getStatusText());
			} else {
				holder.timeTv.setVisibility(View.GONE);// 隐藏时间
			}
			// The order number picks the content kind: 1 text, 2 image, 3 voice. Any other value
			// adds nothing to contentLayout.
			switch (details.get(position - 1).getOrderNo()) {
			// 文字提问，采用文本色框，并添加提问文字
			case 1:
				holder.voiceLayout.setVisibility(View.GONE);// 隐藏语音播放标志
				activity.addTextMessage(context, holder.contentLayout,
								details.get(position - 1).getQuestionContent());
				break;
			case 2:
				// 图片提问，采用文本色框，并添加提问图片
				holder.voiceLayout.setVisibility(View.GONE);// 隐藏语音播放标志
				// Passes the entry's asker name value and the state icon, together with the
				// content layout.
				activity.addImageMessage(context, holder.stateIv, details.get(position - 1).getAskerName(),
								holder.contentLayout);
				break;
			case 3:
				// 语音提问，采用文本色框，并添加语音提问
				if (1 == details.get(position - 1).getReplyCount()) {
					// A reply count of 1 hides the unread dot; any other value shows it.
					holder.readPoint.setVisibility(View.INVISIBLE);
				}else {
					holder.readPoint.setVisibility(View.VISIBLE);
				}
				
				holder.voiceLayout.setVisibility(View.VISIBLE);
				// A create time of "0" shows as 1″; any other string is shown as it is, so "7"
				// gives 7″.
				if ("0".equals(details.get(position - 1).getCreateTime())) {
					holder.voiceNum.setText("1″");
				}else {
					holder.voiceNum.setText(details.get(position - 1).getCreateTime() + "″");
				}
				
				// Passes the entry index, position - 1, rather than the row position, together
				// with the dot view.
				activity.addVoiceMessage(context, holder.contentLayout, details.get(position - 1).getAskerName(),
								position - 1, holder.readPoint);
				break;

			default:
				break;
			}
		}
		return view;
	}

	/**
	 * Shows the card's first i attachments in slots 1 to i and hides the containers of the rest.
	 * For i = 3, attachments 0, 1 and 2 load into images 1 to 3 and layouts 4 to 9 are set GONE.
	 * Slots 1 to i are not made VISIBLE here, so they keep the visibility they were inflated with.
	 * A count above 9 matches no branch, so nothing is loaded and nothing is hidden.
	 */
	private void bindAttachments(int i, ImageView detailImage1,
			ImageView detailImage2, ImageView detailImage3,
			ImageView detailImage4, ImageView detailImage5,
			ImageView detailImage6, ImageView detailImage7,
			ImageView detailImage8, ImageView detailImage9,LinearLayout ll1,LinearLayout ll2,LinearLayout ll3,
			LinearLayout ll4,LinearLayout ll5,LinearLayout ll6,LinearLayout ll7,LinearLayout ll8,LinearLayout ll9) {
		// No attachments, so all nine containers are hidden.
		if (i == 0) {
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.GONE);
			ll3.setVisibility(View.GONE);
			ll4.setVisibility(View.GONE);
			ll5.setVisibility(View.GONE);
			
			ll6.setVisibility(View.GONE);
			ll7.setVisibility(View.GONE);
			ll8.setVisibility(View.GONE);
			ll9.setVisibility(View.GONE);
		} else if (i == 1) {
			activity.loadImage(activity, detailImage1, card
					.getAttaches().get(0).getAttachUrl());
			ll2.setVisibility(View.GONE);
			ll3.setVisibility(View.GONE);
			ll4.setVisibility(View.GONE);
			ll5.setVisibility(View.GONE);
			
			ll6.setVisibility(View.GONE);
			ll7.setVisibility(View.GONE);
			ll8.setVisibility(View.GONE);
			ll9.setVisibility(View.GONE);
		} else if (i == 2) {
			activity.loadImage(activity, detailImage1, card
					.getAttaches().get(0).getAttachUrl());
			activity.loadImage(activity, detailImage2, card
					.getAttaches().get(1).getAttachUrl());
			ll3.setVisibility(View.GONE);
			ll4.setVisibility(View.GONE);
			ll5.setVisibility(View.GONE);
			
			ll6.setVisibility(View.GONE);
			ll7.setVisibility(View.GONE);
			ll8.setVisibility(View.GONE);
			ll9.setVisibility(View.GONE);
		} else if (i == 3) {
			activity.loadImage(activity, detailImage1, card
					.getAttaches().get(0).getAttachUrl());
			activity.loadImage(activity, detailImage2, card
					.getAttaches().get(1).getAttachUrl());
			activity.loadImage(activity, detailImage3, card
					.getAttaches().get(2).getAttachUrl());
			ll4.setVisibility(View.GONE);
			ll5.setVisibility(View.GONE);
			
			ll6.setVisibility(View.GONE);
			ll7.setVisibility(View.GONE);
			ll8.setVisibility(View.GONE);
			ll9.setVisibility(View.GONE);
		} else if (i == 4) {
			activity.loadImage(activity, detailImage1, card
					.getAttaches().get(0).getAttachUrl());
			activity.loadImage(activity, detailImage2, card
					.getAttaches().get(1).getAttachUrl());
			activity.loadImage(activity, detailImage3, card
					.getAttaches().get(2).getAttachUrl());
			activity.loadImage(activity, detailImage4, card
					.getAttaches().get(3).getAttachUrl());
			ll5.setVisibility(View.GONE);
			
			ll6.setVisibility(View.GONE);
			ll7.setVisibility(View.GONE);
			ll8.setVisibility(View.GONE);
			ll9.setVisibility(View.GONE);
		} else if (i == 5) {
			activity.loadImage(activity, detailImage1, card
					.getAttaches().get(0).getAttachUrl());
			activity.loadImage(activity, detailImage2, card
					.getAttaches().get(1).getAttachUrl());
			activity.loadImage(activity, detailImage3, card
					.getAttaches().get(2).getAttachUrl());
			activity.loadImage(activity, detailImage4, card
					.getAttaches().get(3).getAttachUrl());
			activity.loadImage(activity, detailImage5, card
					.getAttaches().get(4).getAttachUrl());
			
			ll6.setVisibility(View.GONE);
			ll7.setVisibility(View.GONE);
			ll8.setVisibility(View.GONE);
			ll9.setVisibility(View.GONE);
		} else if (i == 6) {
			activity.loadImage(activity, detailImage1, card
					.getAttaches().get(0).getAttachUrl());
			activity.loadImage(activity, detailImage2, card
					.getAttaches().get(1).getAttachUrl());
			activity.loadImage(activity, detailImage3, card
					.getAttaches().get(2).getAttachUrl());
			activity.loadImage(activity, detailImage4, card
					.getAttaches().get(3).getAttachUrl());
			activity.loadImage(activity, detailImage5, card
					.getAttaches().get(4).getAttachUrl());
			activity.loadImage(activity, detailImage6, card
					.getAttaches().get(5).getAttachUrl());
			ll7.setVisibility(View.GONE);
			ll8.setVisibility(View.GONE);
			ll9.setVisibility(View.GONE);
		} else if (i == 7) {
			activity.loadImage(activity, detailImage1, card
					.getAttaches().get(0).getAttachUrl());
			activity.loadImage(activity, detailImage2, card
					.getAttaches().get(1).getAttachUrl());
			activity.loadImage(activity, detailImage3, card
					.getAttaches().get(2).getAttachUrl());
			activity.loadImage(activity, detailImage4, card
					.getAttaches().get(3).getAttachUrl());
			activity.loadImage(activity, detailImage5, card
					.getAttaches().get(4).getAttachUrl());
			activity.loadImage(activity, detailImage6, card
					.getAttaches().get(5).getAttachUrl());
			activity.loadImage(activity, detailImage7, card
					.getAttaches().get(6).getAttachUrl());
			ll8.setVisibility(View.GONE);
			ll9.setVisibility(View.GONE);
		} else if (i == 8) {
			activity.loadImage(activity, detailImage1, card
					.getAttaches().get(0).getAttachUrl());
			activity.loadImage(activity, detailImage2, card
					.getAttaches().get(1).getAttachUrl());
			activity.loadImage(activity, detailImage3, card
					.getAttaches().get(2).getAttachUrl());
			activity.loadImage(activity, detailImage4, card
					.getAttaches().get(3).getAttachUrl());
			activity.loadImage(activity, detailImage5, card
					.getAttaches().get(4).getAttachUrl());
			activity.loadImage(activity, detailImage6, card
					.getAttaches().get(5).getAttachUrl());
			activity.loadImage(activity, detailImage7, card
					.getAttaches().get(6).getAttachUrl());
			activity.loadImage(activity, detailImage8, card
					.getAttaches().get(7).getAttachUrl());
			ll9.setVisibility(View.GONE);
		} else if (i == 9) {
			// Nine attachments fill every slot and hide no container.
			activity.loadImage(activity, detailImage1, card
					.getAttaches().get(0).getAttachUrl());
			activity.loadImage(activity, detailImage2, card
					.getAttaches().get(1).getAttachUrl());
			activity.loadImage(activity, detailImage3, card
					.getAttaches().get(2).getAttachUrl());
			activity.loadImage(activity, detailImage4, card
					.getAttaches().get(3).getAttachUrl());
			activity.loadImage(activity, detailImage5, card
					.getAttaches().get(4).getAttachUrl());
			activity.loadImage(activity, detailImage6, card
					.getAttaches().get(5).getAttachUrl());
			activity.loadImage(activity, detailImage7, card
					.getAttaches().get(6).getAttachUrl());
			activity.loadImage(activity, detailImage8, card
					.getAttaches().get(7).getAttachUrl());
			activity.loadImage(activity, detailImage9, card
					.getAttaches().get(8).getAttachUrl());
		}
	}
}

/*
 * Updates a voice message's speaker icon on the handler's thread. What 1 messages come from
 * VoiceFrameTask and carry one animation frame; what 2 messages come from VoiceCompletionListener
 * and mean playback ended. The position in the message data indexes both imageViews and
 * counselList, so both must still hold that row. An empty reply content selects the other-side
 * icon set. Any other value selects the own-side set, including null, since "".equals(null) is
 * false.
 */
package com.talvetor.palmHospital.patientconsult;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.CounselDetailList;

class VoiceIconHandler extends Handler {
    VoiceIconHandler(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    final ConsultDetailActivity activity;

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        int mPosition = data.getInt("position");
        ImageView iv = activity.imageViews.get(mPosition);

        switch (msg.what) {
            case 1:
                // A startIndex of 1, 2 or 3 picks frame one, two or three; any other value leaves
                // the icon as it is.
                int startIndex = data.getInt("startIndex");
                if ("".equals(activity.counselList.get(mPosition).getReplyContent())) {
                    if (startIndex == 1) {
                        iv.setImageResource(R.drawable.voice_other_one);
                    } else if (startIndex == 2) {
                        iv.setImageResource(R.drawable.voice_other_two);
                    } else if (startIndex == 3) {
                        iv.setImageResource(R.drawable.voice_other_three);
                    }
                } else {
                    if (startIndex == 1) {
                        iv.setImageResource(R.drawable.voice_my_one);
                    } else if (startIndex == 2) {
                        iv.setImageResource(R.drawable.voice_my_two);
                    } else if (startIndex == 3) {
                        iv.setImageResource(R.drawable.voice_my_three);
                    }
                }
                break;

            case 2:
                // When playback ends the icon always rests on frame three, whichever frame was
                // showing, for example frame 1.
                if ("".equals(activity.counselList.get(mPosition).getReplyContent())) {
                    iv.setImageResource(R.drawable.voice_other_three);
                } else {
                    iv.setImageResource(R.drawable.voice_my_three);
                }
                break;
        }
    }
}

/*
 * Drives a consultation's chat screen against the local HospitalServer, always logged in as expert
 * 1001. Each test opens a chat through chat(), acts on its views, and then checks two things: what
 * the ListView shows, and the server's JSON held under "chat" and "consult", which the helpers
 * read directly. Media are faked through Robolectric's shadows. talk() writes the recorder's
 * output file and registers its length, and filesOf() reads back what was uploaded. Time-driven
 * behaviour such as the 30-second refresh and the recording chronometer is triggered by idling the
 * main looper.
 */
package com.talvetor.patientconsult;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvetor.TestSupport;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.patientconsult.ConsultDetailActivity;
import com.talvetor.palmHospital.patientconsult.FastReplyActivity;
import com.talvetor.palmHospital.patientconsult.ShowChatImageActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.HospitalServer;

/** Jobs 13-23: a consultation's chat. */
public class ChatTest extends TestSupport {

    /**
     * Base URL of the local server. Uploaded and served files live at HOST + "/files/" + name,
     * which aVoiceReplyIsRecordedUploadedAndSentButATooShortOneIsNot strips back off to fetch a
     * clip.
     */
    private static final String HOST = "http://127.0.0.1:" + HospitalServer.PORT;

    /**
     * Runs before every test. Storage must be mounted before the chat opens, because recordings
     * and downloaded clips (for example hq_100/voice-1.mp3) are expected under the external
     * storage directory.
     */
    @Before
    public void expert() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("1001", "123456");
    }

    /** The chat of a consultation, once its card and messages are shown. */
    private static Activity chat(String consultId, String patient) throws Exception {
        // open() starts the activity, but the messages load asynchronously, so the helper keeps
        // waiting.
        Activity chat = open(ConsultDetailActivity.createIntent(app(), consultId, patient));
        // More than one child means the header plus at least the card row has been laid out.
        // Positions 1.. are therefore usable by row().
        waitUntil(() -> list(chat).getAdapter() != null && list(chat).getChildCount() > 1);
        return chat;
    }

    private static ListView list(Activity chat) {
        return (ListView) chat.findViewById(R.id.chatting_history_lv);
    }

    /** The row at the list position (0 is the list's header, 1 the card, 2.. the messages). */
    private static View row(Activity chat, int position) {
        // getChildAt counts only the views currently laid out, so the adapter position is shifted
        // by the first visible one. For example, position 4 with first visible 2 gives child 2.
        // The result is null when the position is off screen.
        return list(chat).getChildAt(position - list(chat).getFirstVisiblePosition());
    }

    /**
     * The server's live array for a consultation, so appends and edits made by the test are what
     * the next refresh serves. Checked exceptions are wrapped because the helper is called inside
     * waitUntil lambdas, such as the count check after a voice reply.
     */
    private static JSONArray messages(String consultId) {
        try {
            return HospitalServer.shared().data("chat").getJSONObject("messages").getJSONArray(consultId);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject last(JSONArray array) throws Exception {
        // On an empty array this asks for index -1 and throws a JSONException.
        return array.getJSONObject(array.length() - 1);
    }

    @Test
    public void openingAChatShowsItsCardAndMessagesAndAClosedOneItsCommentLine() throws Exception {
        // C011 is an open consultation, so its reply bar ll_message is shown. C022 is closed, so
        // the bar is hidden and the closing line replaces it.
        Activity chat = chat("C011", "王芳");
        List<String> texts = texts(chat);
        assertTrue(texts.containsAll(List.of("王芳", "女", "34", "最近两天胸口发闷，活动后加重，需要做哪些检查？",
                "05-20 09:32", "张医生您好，我这两天晚上睡觉也会憋醒。", "8″")));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_message).getVisibility());

        Activity closed = chat("C022", "朱军");
        assertTrue(texts(closed).containsAll(List.of("朱军", "男", "50%狭窄暂不需要支架，规律服药，半年后复查。",
                "本次咨询已结束，等待患者评价")));
        assertEquals(View.GONE, closed.findViewById(R.id.ll_message).getVisibility());
    }

    @Test
    public void aChatWhoseMessagesFailToLoadClosesItsProgress() throws Exception {
        // Replaces the messages object with one whose optJSONArray throws, so loading this chat's
        // messages fails on the server side.
        HospitalServer.shared().data("chat").put("messages", new JSONObject() {
            @Override
            public JSONArray optJSONArray(String name) {
                throw new IllegalStateException("messages unavailable");
            }
        });
        Activity chat = open(ConsultDetailActivity.createIntent(app(), "C011", "王芳"));
        // The error toast marks the failed load. Only after it does the test check that the
        // progress dialog was dismissed rather than left spinning.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(((Dialog) field(chat, "progressDialog")).isShowing());
    }

    @Test
    public void theChatRefreshesEvery30Seconds() throws Exception {
        Activity chat = chat("C011", "王芳");
        // The first message is copied through toString so the new entry is a separate object, then
        // given a fresh id and text before being appended to the server's array.
        messages("C011").put(new JSONObject(messages("C011").getJSONObject(0).toString())
                .put("consultMsgId", "M9").put("content", "刚才又胸闷了一次。"));
        // Advancing the main looper by 30 seconds fires the chat's periodic reload. The new text
        // only appears if that reload fetches the array again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(() -> texts(chat).contains("刚才又胸闷了一次。"));
    }

    @Test
    public void aTextReplyIsSentAndAppendedWithItsTime() throws Exception {
        Activity chat = chat("C011", "王芳");
        EditText input = (EditText) chat.findViewById(R.id.consult_detail_input_editor);
        input.setText("请今天下午来门诊做个心脏彩超。");
        // With text typed, the plus icon is hidden, so the send button is the visible action.
        assertEquals(View.GONE, chat.findViewById(R.id.consult_detail_jiahao_iv).getVisibility());
        chat.findViewById(R.id.consult_detail_send_button).performClick();
        waitUntil(() -> "消息回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", input.getText().toString());
        JSONObject sent = last(messages("C011"));
        assertEquals("请今天下午来门诊做个心脏彩超。", sent.getString("content"));
        // type 1 is a text message; voice replies are stored with type 3.
        assertEquals(1, sent.getInt("type"));
        assertEquals("E1001", sent.getString("expertId"));
        waitUntil(() -> texts(chat).contains("请今天下午来门诊做个心脏彩超。"));
        // Positions run header 0, card 1, messages 2.., and a footer last. So getCount() - 2 is
        // the newest message, for example 7 with a count of 8.
        String bubble = String.join(" ", texts(row(chat, list(chat).getAdapter().getCount() - 2))); // the list's footer is last
        // The bubble's text must start with a full yyyy-MM-dd HH:mm:ss timestamp followed by the
        // sent content.
        assertTrue(bubble, bubble.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d 请今天下午来门诊做个心脏彩超。"));
    }

    @Test
    public void aFastReplyIsPickedAndSent() throws Exception {
        Activity chat = chat("C011", "王芳");
        chat.findViewById(R.id.consult_detail_jiahao_iv).performClick();
        chat.findViewById(R.id.consult_detail_chat_fast_reply_iv).performClick();
        // The plus panel's fast-reply icon starts FastReplyActivity for a result. The captured
        // intent is opened by hand, because Robolectric does not start it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity replies = open(pick);
        assertTrue(replies instanceof FastReplyActivity);
        ListView list = (ListView) replies.findViewById(R.id.fast_reply_xlistview);
        waitUntil(() -> texts(replies).contains("您好，请详细描述一下症状和持续时间。"));
        assertTrue(texts(replies).contains("建议尽快到门诊就诊，完善相关检查。"));
        assertFalse(texts(replies).contains("请按时服药，注意休息。"));
        // The child at index 2, position 2, is the reply the test later expects to be sent.
        // Clicking it must finish the picker with a result.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(replies.isFinishing());
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are handed to the chat explicitly, under the original request.
        shadowOf(chat).receiveResult(pick, shadowOf(replies).getResultCode(), shadowOf(replies).getResultIntent());
        waitUntil(() -> "消息回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("建议尽快到门诊就诊，完善相关检查。", last(messages("C011")).getString("content"));
    }

    /**
     * Holds the talk button for some seconds: Robolectric's media shadows stand for the microphone
     * (the test writes the clip the recorder was given) and for the media framework (the clip's
     * length). Robolectric never tells views that the window is shown, which a Chronometer needs
     * before it ticks.
     */
    private static byte[] talk(Activity chat, int seconds, int end) throws Exception {
        View button = chat.findViewById(R.id.consult_detail_press_voice_btn);
        // The window-visible event is sent before the press so the recording chronometer ticks
        // while the looper is idled.
        chat.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        long now = SystemClock.uptimeMillis();
        // The press starts recording, and only then does the recorder held in
        // voiceRecorder.recorder have an output path to read.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        String clip = shadowOf((MediaRecorder) field(field(chat, "voiceRecorder"), "recorder")).getOutputPath();
        // The clip's bytes are the AMR header followed by the seconds, so each recording differs
        // and the uploaded copy can be compared byte for byte.
        byte[] amr = ("#!AMR\n" + seconds).getBytes();
        Files.write(new File(clip).toPath(), amr);
        // Registers the clip's length in milliseconds for that path, for example 3 seconds becomes
        // 3000. A player opened on the file then reports it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        // Idling the looper advances the clock by the hold time, so the release comes that many
        // seconds after the press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // The timestamp is taken again after idling, so the end event carries the advanced time.
        now = SystemClock.uptimeMillis();
        // end is ACTION_UP to finish and send, or ACTION_CANCEL for a press taken away.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, end, 10, 10, 0));
        return amr;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses. A
        // field declared higher up throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aVoiceReplyIsRecordedUploadedAndSentButATooShortOneIsNot() throws Exception {
        Activity chat = chat("C011", "王芳");
        // This icon toggles the input into voice mode, where the talk button replaces the text
        // editor.
        chat.findViewById(R.id.change_to_soft_input_status_iv).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.consult_detail_press_voice_btn).getVisibility());

        // A zero-second hold is refused with the too-short toast and sends nothing. The message
        // count is taken after it, so the next hold must add exactly one.
        talk(chat, 0, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        int count = messages("C011").length();

        byte[] clip = talk(chat, 3, MotionEvent.ACTION_UP);
        waitUntil(() -> messages("C011").length() == count + 1);
        JSONObject voice = last(messages("C011"));
        assertEquals(3, voice.getInt("type"));
        // voiceTime is stored as a string of whole seconds, matching the 3 passed to talk().
        assertEquals("3", voice.getString("voiceTime"));
        // The message's path is a full URL. Removing HOST + "/files/" leaves the file name, for
        // example ".../files/a.amr" gives "a.amr".
        String name = voice.getString("path").substring((HOST + "/files/").length());
        assertArrayEquals(clip, filesOf(name));
        waitUntil(() -> texts(chat).contains("3″"));
    }

    @Test
    public void aPressTakenAwayHidesThePopupAndReleasesTheRecorder() throws Exception {
        Activity chat = chat("C011", "王芳");
        chat.findViewById(R.id.change_to_soft_input_status_iv).performClick();
        talk(chat, 3, MotionEvent.ACTION_CANCEL);
        assertEquals(View.GONE, chat.findViewById(R.id.rcChat_popup).getVisibility());
        // After a cancel, the recorder reference in voiceRecorder is cleared.
        assertNull(field(field(chat, "voiceRecorder"), "recorder"));
    }

    private static byte[] filesOf(String name) throws Exception {
        // try-with-resources closes the connection's stream even when the read fails.
        try (InputStream in = new URL(HOST + "/files/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aVoiceMessagePlaysItsDownloadedClip() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the chat creates is collected, so the test can later check that one of
        // them started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The clip's URL gets an 8000 ms length before the chat opens, so the player created for
        // that message has media info for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HOST + "/files/voice-1.amr"),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
        Activity chat = chat("C011", "王芳");
        // Position 4 is the voice message in C011. Its unread dot must turn invisible once it is
        // played.
        View voice = row(chat, 4);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.point_is_read).getVisibility());
        voice.findViewById(R.id.chatting_from_img_or_txt_ll).performClick();
        assertEquals(View.INVISIBLE, voice.findViewById(R.id.point_is_read).getVisibility());
        assertTrue(players.stream().anyMatch(MediaPlayer::isPlaying));
        // Playing also saves the clip under the external storage directory. The download finishes
        // asynchronously, hence the wait.
        File download = new File(Environment.getExternalStorageDirectory(), "hq_100/voice-1.mp3");
        waitUntil(download::exists);
    }

    @Test
    public void aChatImageOpensFullScreen() throws Exception {
        Activity chat = chat("C011", "王芳");
        ((ViewGroup) row(chat, 3).findViewById(R.id.chatting_from_img_or_txt_ll)).getChildAt(0).performClick();
        Activity image = next(chat);
        assertTrue(image instanceof ShowChatImageActivity);
        ImageView shown = (ImageView) image.findViewById(R.id.dragImageView);
        waitUntil(() -> shown.getDrawable() != null);
        assertEquals(16, shown.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void theCardShowsItsAttachmentsAndOpensOne() throws Exception {
        Activity chat = chat("C011", "王芳");
        // Position 1 is the consultation's card. The second attachment row shows and the third
        // stays hidden, matching the number of attachments C011 carries.
        View card = row(chat, 1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_iv_detail_2).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_iv_detail_3).getVisibility());
        ImageView first = (ImageView) card.findViewById(R.id.iv_detail_1);
        waitUntil(() -> first.getDrawable() != null);
        first.performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        // The full-screen viewer receives the attachment's URL in the "chatbitmapurl" extra.
        assertEquals(HOST + "/files/ecg-1.png", opened.getStringExtra("chatbitmapurl"));
    }

    @Test
    public void focusFromTheCardIsSentAndKeptWhenTheChatRefreshes() throws Exception {
        Activity chat = chat("C011", "王芳");
        CheckBox focus = (CheckBox) row(chat, 1).findViewById(R.id.tv_point);
        // The card opens checked because the patient is focused. The click sends an unfocus
        // request, and the server's first patient must end with isFocus 0.
        assertTrue(focus.isChecked());
        focus.performClick();
        waitUntil(() -> "取消重点关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, HospitalServer.shared().data("consult").getJSONArray("patients").getJSONObject(0).getInt("isFocus"));
        // The adapter is captured so the wait can detect the refresh. A reload after 30 seconds
        // installs a new adapter, and the checkbox must then read the server's value rather than
        // revert.
        Object shown = list(chat).getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(() -> list(chat).getAdapter() != shown);
        assertFalse(((CheckBox) row(chat, 1).findViewById(R.id.tv_point)).isChecked());
    }

    @Test
    public void thePlusPanelOpensTheAlbumAndTheCamera() throws Exception {
        Activity chat = chat("C011", "王芳");
        chat.findViewById(R.id.consult_detail_jiahao_iv).performClick();
        chat.findViewById(R.id.consult_detail_chat_to_photo_iv).performClick();
        IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        Robolectric.setupContentProvider(PickedImages.class, "picked");
        // The picked URI has only a display name and no file path, so the chat must cope with a
        // gallery result of that kind.
        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));
        chat.findViewById(R.id.consult_detail_chat_to_camera_iv).performClick();
        IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is launched with request code 7 and an EXTRA_OUTPUT URI, so its photo is
        // written where the chat chose.
        assertEquals(7, camera.requestCode);
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    /** A picker's provider: its rows name the image but carry no file path column. */
    public static class PickedImages extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same single row with only DISPLAY_NAME, whatever projection
            // or selection was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {"ecg.jpg"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The chat only queries this provider. Inserts, deletes and updates change nothing and
            // report no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void voiceInputThePlusPanelAndBack() throws Exception {
        Activity chat = chat("C011", "王芳");
        View input = chat.findViewById(R.id.consult_detail_input_editor);
        View talk = chat.findViewById(R.id.consult_detail_press_voice_btn);
        View panel = chat.findViewById(R.id.consult_detail_soft_input_ll);
        assertEquals(View.VISIBLE, input.getVisibility());
        // Switching to voice hides the editor and shows the talk button.
        chat.findViewById(R.id.change_to_soft_input_status_iv).performClick();
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(View.VISIBLE, talk.getVisibility());
        chat.findViewById(R.id.consult_detail_jiahao_iv).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A back press is sent as a down and up pair, because the back action runs on key up after
        // the down was tracked.
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first back only closes the plus panel and leaves the chat open; the second one
        // finishes it.
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(chat.isFinishing());
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(chat.isFinishing());
    }
}

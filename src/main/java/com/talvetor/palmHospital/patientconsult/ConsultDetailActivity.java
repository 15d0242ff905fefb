/*
 * Shows one consultation's chat screen and lets the user reply with text, quick replies, gallery
 * or camera photos, or hold-to-talk voice clips. A background task loads the consultation, and
 * setupAdapter binds counselList and counselDetailCard to the list. Touches on the hold-to-talk
 * button drive recording: pressing starts a file and a 60-second countdown, sliding more than 20
 * px above the button marks the clip cancelled, and releasing stops the recorder and uploads the
 * clip only if it is still valid. One Handler carries the amplitude, stop and poll runnables;
 * pollTask is posted after the first adapter bind and after each valid voice send. Playback uses
 * one shared MediaPlayer and Timer, plus SparseArrays keyed by list index; onPause and onStop tear
 * them down.
 */
package com.talvetor.palmHospital.patientconsult;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.DisplayUtil;
import com.talvetor.common.util.PicMaskFactory;
import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.myview.XListView;
import com.talvetor.palmHospital.tasks.ConsultSubmitTask;
import com.talvetor.palmHospital.tasks.LoadCounselCardTask;
import com.talvetor.palmHospital.tasks.SetAttentionTask;
import com.talvetor.palmHospital.tasks.UploadFilesTask;
import com.talvetor.palmHospital.tasks.VoiceDownloadTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.ConsultDetail;
import com.talvetor.server.entity.ConsultDetailItem;
import com.talvetor.server.entity.ConsultListItem;
import com.talvetor.server.entity.CounselDetail;
import com.talvetor.server.entity.CounselDetailCard;
import com.talvetor.server.entity.CounselDetailCardAttaches;
import com.talvetor.server.entity.CounselDetailList;
import com.talvetor.server.entity.CounselFile;
import com.talvetor.server.entity.PersonInfo;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * Acts as its own listener for three kinds of event: onTouch is attached only to the hold-to-talk
 * button, onClick to the views bound in bindListeners, and onGlobalLayout is registered only from
 * onClick's keyboard branch.
 */
public class ConsultDetailActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The tick listener is installed by startRecordTimer before start() runs; the chronometer is
     * shown and started on press, then stopped and hidden on release.
     */
    @InjectView(R.id.timedown)
    Chronometer recordTimer;

    /**
     * The text switches between the slide-up prompt and the release-to-cancel prompt as the finger
     * crosses the cancel threshold.
     */
    @InjectView(R.id.timedown2)
    private TextView hintText;

    @InjectView(R.id.imageView1)
    private ImageView recordIcon;

    /**
     * Gets a cancel icon as its background while the finger is above the threshold, and has it
     * cleared otherwise; updateCountdown hides it once 10 or fewer seconds remain.
     */
    @InjectView(R.id.ll_quxiao)
    private LinearLayout cancelLayout;
    // 取消按钮布局

    @InjectView(R.id.voice_rcd_hint_rcding)
    private LinearLayout recordingHintLayout;

    @InjectView(R.id.rl_comment_patient_line)
    RelativeLayout commentLine;

    @InjectView(R.id.rl_comment_patient_line_2)
    RelativeLayout commentLine2;
    @InjectView(R.id.ll_message)
    LinearLayout messageLayout;
    /**
     * Shows recordSeconds once the count is 10 or less, and is hidden again at the start of each
     * press.
     */
    @InjectView(R.id.left_time)
    private TextView leftTimeText;// 剩余时间

    /**
     * Set on each press to the current milliseconds plus ".amr"; sendVoice and the too-short
     * branch rebuild the full path under "/hq_100/" from it.
     */
    private String recordFileName;// 录音文件名

    /**
     * Created in initData, started by startRecordingFile and stopped only by sendVoice, so every
     * release path must reach sendVoice.
     */
    VoiceRecorder voiceRecorder;

    /**
     * The adapter renders this list; the index passed to addVoiceMessage and playVoice is a
     * position in it.
     */
    List<CounselDetailList> counselList;
    List<CounselDetailCardAttaches> attachList;

    /**
     * 咨询列表ADAPTER
     */
    ConsultDetailAdapter chatAdapter;

    /**
     * Read once in onCreate; it is the reference for keyboard detection in onGlobalLayout and for
     * the 30% height of the plus panel.
     */
    private int screenHeight;

    private int screenWidth;
    private InputMethodManager inputMethodManager;// 键盘管理器
    /**
     * 咨询列表内容
     */
    private List<ConsultDetailItem> itemList;// 假数据
    com.a.a.f imageLoader;
    /**
     * One player is shared by all voice messages, so starting one clip takes the player from any
     * other; playVoice creates it lazily.
     */
    MediaPlayer mediaPlayer;
    /**
     * Cancelled and replaced on each playVoice call; it runs VoiceFrameTask every 500 ms while a
     * clip plays.
     */
    Timer timer;
    TimerTask timerTask;
    List<CounselFile> entries;


    /**
     * 个人信息
     */
    PersonInfo personInfo;

    // 点击发送图片时,图片的文件名
    private String photoFileName;


    @InjectView(R.id.consult_people_sex_iv)
    private ImageView sexIcon;

    /**
     * Required extra, put by createIntent; it identifies the consultation for both the load task
     * and each submitted message.
     */
    @InjectExtra("sConsultId")
    String consultId;

    /**
     * Used as the action bar title.
     */
    @InjectExtra("consultPatientName")
    private String patientName;

    // 发送消息文本
    String messageText;

    @Inject
    Application mApplication;
    @Inject
    ApiService mStub;

    @InjectView(R.id.chatting_history_lv)
    XListView chatListView;

    /**
     * 根布局
     */
    @InjectView(R.id.chat_root)
    private LinearLayout chatRoot;

    @InjectView(R.id.change_to_soft_input_status_iv)
    private ImageView changeInputIcon;

    @InjectView(R.id.consult_detail_input_editor)
    EditText inputEditor;

    /**
     * Not injected; onCreate looks it up before setupActionBar, bindListeners or the touch
     * listener use it.
     */
    private Button pressVoiceButton;

    @InjectView(R.id.consult_detail_jiahao_iv)
    ImageView plusButton;

    @InjectView(R.id.consult_detail_send_button)
    Button sendButton;

    @InjectView(R.id.consult_detail_soft_input_ll)
    LinearLayout softInputLayout;

    @InjectView(R.id.consult_detail_chat_fast_reply_iv)
    private ImageView fastReplyIcon;// 快捷回复图标

    @InjectView(R.id.consult_detail_chat_to_photo_iv)
    private ImageView photoIcon;

    @InjectView(R.id.consult_detail_chat_to_camera_iv)
    private ImageView cameraIcon;
    @InjectView(R.id.rcChat_popup)
    View voicePopup;

    @InjectView(R.id.volume)
    private ImageView volumeIcon;

    /**
     * This path and the next are set as the voice paths of the two sample voice items built in
     * loadData.
     */
    private String bbbPath = Environment.getExternalStorageDirectory()
            + "/hq_100/bbb.mp3";
    private String cccPath = Environment.getExternalStorageDirectory()
            + "/hq_100/ccc.mp3";
    /**
     * 键盘是否显示标志
     */
    private boolean keyboardShown = true;
    /**
     * Cleared when the gesture ends cancelled or when the clip is judged too short; sendVoice
     * uploads only while it is true.
     */
    private boolean recordValid = true;
    /**
     * 1 when idle and 2 once a press has started recording; on release it picks which views are
     * hidden, then goes back to 1.
     */
    private int recordMode = 1;
    /**
     * startRecordTimer sets recordLimit and recordSeconds to the same duration; recordSeconds is
     * read on release and by updateCountdown.
     */
    private long recordLimit = 0;
    long recordSeconds = 0;

    private ConsultDetail consultDetail = new ConsultDetail();

    CounselDetail counselDetail = new CounselDetail();
    CounselDetailCard counselDetailCard = new CounselDetailCard();
    // 创建索引:imageView的键值对
    SparseArray<ImageView> imageViews = new SparseArray<ImageView>();
    // 创建索引:isPlaying的键值对
    SparseArray<Boolean> playingFlags = new SparseArray<Boolean>();

    // 创建索引:语音文件路径的键值对
    SparseArray<String> voicePaths = new SparseArray<String>();

    int voiceFrame = 1;

    /**
     * Optional extra that createIntent does not put; without it initData leaves the sex icon as
     * the layout defines it.
     */
    @InjectExtra(optional = true, value = "ConsultListItem")
    private ConsultListItem consultListItem = null;

    /**
     * Builds an explicit intent carrying the two required extras that this activity injects.
     */
    public static Intent createIntent(Context context, String sConsultId,
                                      String consultPatientName) {
        Intent intent = new Intent(context, ConsultDetailActivity.class);
        intent.putExtra("sConsultId", sConsultId);
        intent.putExtra("consultPatientName", consultPatientName);
        return intent;
    }

    /**
     * Injected views exist only after setContentView, so every step that touches views comes after
     * it. initData must create the recorder before any press reaches onTouch. loadData runs last,
     * showing the progress dialog and starting the network load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail);
        // 录音
        pressVoiceButton = (Button) findViewById(R.id.consult_detail_press_voice_btn);
        setupActionBar();
        initData();
        imageLoader = com.a.a.f.a(this);
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Index 0 of the returned array is the width and index 1 is the height; the helper is
        // called once for each.
        screenWidth = ToolsUtil.getScreenSize(this)[0];
        screenHeight = ToolsUtil.getScreenSize(this)[1];
        bindListeners();
        loadData();
        // 录音
        pressVoiceButton.setOnTouchListener(this);
    }

    /**
     * True while the finger is on the button or less than 20 px above it; ACTION_MOVE and
     * ACTION_CANCEL update it, and the release branch reads it.
     */
    boolean recordNotCancelled = true;

    /**
     * Returns false in every branch, so the Button's own touch handling still runs. NewApi is
     * suppressed for View.setBackground, which needs API level 16.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A press resets the cancel flag and shows the recording popup with the slide-up
            // prompt. It hides the plus panel and the countdown number.
            case MotionEvent.ACTION_DOWN:   // 初始 手指按下
                recordNotCancelled = true;
                event.getY();

                voicePopup.setVisibility(View.VISIBLE);
                hintText.setText("手指上滑,取消发送");
                recordIcon.setVisibility(View.VISIBLE);
                volumeIcon.setVisibility(View.VISIBLE);
                cancelLayout.setBackground(null);
                cancelLayout.setVisibility(View.VISIBLE);
                leftTimeText.setVisibility(View.GONE);
                softInputLayout.setVisibility(View.GONE);
                pressVoiceButton.setText("松开  结束");
                pressVoiceButton.setSelected(true);
                int[] location = new int[2];
                // 获取录音按钮在窗口中的左上角的点的位置 参数就是保存x y值的数组，0位是x值 1位是y值
                pressVoiceButton.getLocationInWindow(location);

                int startY = location[1];
                int startX = location[0];
                // 没有sdcard不能录音
                if (!Environment.getExternalStorageDirectory().exists()) {
                    Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
                    return false;
                }
                // 开始录音并启动60秒倒计时
                System.out.println("3");
                voicePopup.setVisibility(View.VISIBLE);
                // ACTION_UP hides the chronometer, and a hidden one does not tick.
                recordTimer.setVisibility(View.VISIBLE);
                // For example, a clock value of 1234567890123 gives "1234567890123.amr".
                recordFileName = System.currentTimeMillis() + ".amr";
                startRecordingFile(recordFileName);
                // Sets recordSeconds to 60 and installs the tick listener; the chronometer's
                // start() on the next line begins the ticks.
                startRecordTimer(60);
                recordTimer.start();
                // Marks that recording has started, so release takes the branch that hides the
                // popup and the chronometer.
                recordMode = 2;
                break;
            case MotionEvent.ACTION_CANCEL:
                // The system or a parent took the gesture away: it ends below as a slid-up
                // cancel, so the recording stops and nothing is sent.
                recordNotCancelled = false;
            case MotionEvent.ACTION_UP:  // 手指抬起
                // Resetting the label, stopping the chronometer and restoring the background
                // happen for both a normal and a cancelled release.
                int endY = (int) event.getY();
                pressVoiceButton.setText("按住  说话");
                recordTimer.stop();

                pressVoiceButton.setBackgroundResource(R.drawable.p_four_rounded_corners_actionbarcolor_selector_bg);
                // On a normal release the hint visuals are reset and the clip counts as valid. On
                // a cancelled release the clip is marked invalid, the popup is hidden and
                // sendVoice still runs. That call is what stops the recorder; with recordValid
                // false it uploads nothing. The break skips the length check.
                if (recordNotCancelled) {
                    hintText.setText("手指上滑,取消发送");
                    recordIcon.setVisibility(View.VISIBLE);
                    volumeIcon.setVisibility(View.VISIBLE);
                    cancelLayout.setBackground(null);
                    recordValid = true;
                } else {
                    recordValid = false;
                    voicePopup.setVisibility(View.GONE);
                    recordTimer.setVisibility(View.GONE);
                    if (sendAfterRecord) {
                        sendVoice();
                    }
                    sendAfterRecord = true;
                    break;
                }
                // recordSeconds starts at 60 from startRecordTimer. If it is still 59 or 60 at
                // release, the clip is marked invalid and its file is deleted. sendVoice below
                // then only stops the recorder.
                if (recordSeconds >= 59) {
                    recordValid = false;

                    Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
                    File recordAMr = new File(Environment.getExternalStorageDirectory()
                            + "/hq_100/" + recordFileName);
                    if (recordAMr.exists()) {
                        recordAMr.delete();
                    }
                }
                // Both branches end the same way: they call sendVoice unless sendAfterRecord is
                // false, set it back to true, and return recordMode to 1.
                if (recordMode == 2) {
                    voicePopup.setVisibility(View.GONE);
                    recordTimer.setVisibility(View.GONE);
                    if (sendAfterRecord) {
                        sendVoice();
                    }
                    sendAfterRecord = true;
                    recordMode = 1;
                } else {
                    recordingHintLayout.setVisibility(View.GONE);
                    if (sendAfterRecord) {
                        sendVoice();
                    }
                    sendAfterRecord = true;
                    recordMode = 1;

                }
                break;

            // getY is relative to the button's top edge, so it is negative above the button. For
            // example, -25 gives 0 - (-25) = 25, which is more than 20, and the clip is marked
            // cancelled. -10 gives 10, so the clip stays live.
            case MotionEvent.ACTION_MOVE:  //手指在屏幕上滑动
                // Moving swaps in the alternate background; release restores the normal one.
                pressVoiceButton.setBackgroundResource(R.drawable.p_four_rounded_corners_actionbarcolor_selector_bg2);
                // 手指滑出按钮上沿20像素以上时取消发送
                if (0.0F - event.getY() > 20.0F) {
                    hintText.setText("松开手指,取消发送");
                    recordIcon.setVisibility(View.GONE);
                    volumeIcon.setVisibility(View.GONE);
                    cancelLayout.setBackgroundResource(R.drawable.icon_quxiao);
                    recordNotCancelled = false;
                } else {
                    hintText.setText("手指上滑,取消发送");
                    recordIcon.setVisibility(View.VISIBLE);
                    volumeIcon.setVisibility(View.VISIBLE);
                    cancelLayout.setBackground(null);
                    recordNotCancelled = true;
                }
                break;
            default:
                break;
        }
        return false;
    }


    /*
     * 设置标题栏
     */
    private void setupActionBar() {
        // Puts the patient name from the intent in the title, next to a back drawable.
        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                patientName, "", null);
    }

    private void initData() {
        // A sex value of 0 selects the male icon; any other value selects the female icon.
        if (consultListItem != null) {
            if (consultListItem.getConsultPatientSex() == 0) {
                sexIcon.setImageResource(R.drawable.gender_man);
            } else {
                sexIcon.setImageResource(R.drawable.gender_women);
            }
        }

        // 创建录音对象
        voiceRecorder = new VoiceRecorder();
    }

    /**
     * Turns off both XListView pull gestures and never overscrolls, so the list only scrolls. The
     * editor gets click, key and text-change helpers, each built with this activity.
     */
    @SuppressLint("NewApi")
    private void bindListeners() {
        // 禁止上拉加载
        chatListView.setPullLoadEnable(false);
        // 不显示PullRefresh的Header
        chatListView.setPullRefreshEnable(false);
        chatListView.stopLoading();
        chatListView.setOverScrollMode(XListView.OVER_SCROLL_NEVER);

        plusButton.setOnClickListener(this);
        changeInputIcon.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        fastReplyIcon.setOnClickListener(this);
        photoIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        inputEditor.setOnClickListener(this);
        inputEditor.setOnKeyListener(new SendOnEnterListener(this));
        inputEditor.addTextChangedListener(new InputTextWatcher(this));
        // 初始没有光标
        inputEditor.setCursorVisible(false);
    }

    /**
     * 获取键盘是否显示状态
     */
    @Override
    public void onGlobalLayout() {
        // A gap of more than 150 px between the screen height and the bottom of the visible frame
        // is taken as the keyboard being shown. For example, a height of 1920 and a bottom of 1100
        // give 820, so the keyboard is shown; a bottom of 1880 gives 40, so it is hidden.
        Rect r = new Rect();
        chatRoot.getWindowVisibleDisplayFrame(r);
        if ((screenHeight - r.bottom) > 150) {
            keyboardShown = true;
        } else {
            keyboardShown = false;
        }

        // With the keyboard up, the text editor is shown and focused and the hold-to-talk button
        // is hidden. With it down, the screen switches back to voice mode: the hold button and
        // plus icon are shown and the send button is hidden.
        if (keyboardShown) {
            changeInputIcon.setImageResource(R.drawable.voice_chat);
            inputEditor.setVisibility(View.VISIBLE);

            inputEditor.setFocusable(true);
            inputEditor.setFocusableInTouchMode(true);
            inputEditor.requestFocus();
            pressVoiceButton.setVisibility(View.GONE);
        } else {
            changeInputIcon.setImageResource(R.drawable.keyboard);
            inputEditor.setVisibility(View.GONE);
            pressVoiceButton.setVisibility(View.VISIBLE);
            plusButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
    }

    /*
     * 加载数据（含测试数据）
     */
    private void loadData() {
        // Builds sample items, then shows the progress dialog and starts LoadCounselCardTask with
        // this consultation's id and a callback bound to this activity.
        itemList = new ArrayList<ConsultDetailItem>();
        // Fills itemList locally; the adapter is built from counselList and counselDetailCard instead.
        for (int i = 0; i < 10; i++) {
            ConsultDetailItem item = new ConsultDetailItem();
            item.setTime("2015-02-02 12:00:00");
            item.setType(1);

            // Even positions get role 1 and odd positions role 2, so the samples alternate between
            // the two roles.
            if (i % 2 == 0) {
                item.setRole(1);
                item.setContent("\u60a3\u8005" + i
                        + "\u6b21\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee\u63d0\u95ee"
                );
            } else {
                item.setRole(2);
                item.setContent("\u533b\u751f"
                        + i
                        + "\u6b21\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54"
                );
            }
            itemList.add(item);
        }

        // Two type-3 samples follow, one for each role, each pointing at one of the fixed mp3
        // paths.
        ConsultDetailItem item = new ConsultDetailItem();
        item.setTime("2015-02-02 12:00:00");
        item.setType(3);
        item.setRole(1);
        item.setVoicePath(bbbPath);

        itemList.add(item);
        ConsultDetailItem item_ = new ConsultDetailItem();
        item_.setTime("2015-02-02 12:00:00");
        item_.setType(3);
        item_.setRole(2);
        item_.setVoicePath(cccPath);
        itemList.add(item_);
        showProgress(ConsultDetailActivity.this);
        new LoadCounselCardTask(this, consultId, new ConsultDetailCardCallback(
                this)).execute();
    }

    /**
     * 绑定适配器
     */
    final void setupAdapter() {
        // Builds a new adapter from counselList and counselDetailCard on every call. The selection
        // is set one past the adapter count so the list lands at its end, on the newest rows.
        chatAdapter = new ConsultDetailAdapter(this, this, counselList,
                counselDetailCard);
        chatListView.setAdapter(chatAdapter);
        chatListView.setSelection(chatAdapter.getCount() + 1);
        // The poll task is posted only on the first load; sendVoice also clears firstLoad.
        if (firstLoad) {
            handler.post(pollTask);
            firstLoad = false;
        }

        // A new HideOnTouchListener is attached on every bind.
        chatListView.setOnTouchListener(new HideOnTouchListener(this));
    }

    /**
     * True only until the first click on the input-toggle icon, which switches to voice mode.
     * onClick then sets it false, so each later click registers the layout listener and toggles
     * the keyboard.
     */
    private boolean softInputFlag = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_to_soft_input_status_iv:
                softInputLayout.setVisibility(View.GONE);
                if (softInputFlag) {
                    changeInputIcon.setImageResource(R.drawable.keyboard);
                    inputEditor.setVisibility(View.GONE);
                    pressVoiceButton.setVisibility(View.VISIBLE);
                    plusButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                } else {
                    chatRoot.getViewTreeObserver()
                            .addOnGlobalLayoutListener(this);
                    // Toggles the keyboard; onGlobalLayout then reads the new visible frame and
                    // swaps the editor and the voice button to match.
                    inputMethodManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);

                }
                softInputFlag = false;
                break;
            case R.id.consult_detail_input_editor:
                inputEditor.setCursorVisible(true);
                softInputLayout.setVisibility(View.GONE);
                break;
            case R.id.consult_detail_jiahao_iv:
                // The keyboard is hidden first so the panel does not share the screen with it. The
                // panel is sized to 30% of the screen height; for example, 1920 px gives 576 px.
                inputMethodManager.hideSoftInputFromWindow(
                        chatRoot.getWindowToken(), 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.3));
                softInputLayout.setLayoutParams(params);
                softInputLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.consult_detail_send_button:
                // A null key makes sendMessage read and check the editor text.
                sendMessage(null);
                break;
            case R.id.consult_detail_chat_fast_reply_iv:// 进入快捷回复
                openFastReply();
                break;
            case R.id.consult_detail_chat_to_photo_iv:// 打开相册
                openPhotoPicker();
                break;
            case R.id.consult_detail_chat_to_camera_iv:// 打开相机
                openCamera();
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    /**
     * media handle
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 6, 7 and 8 come from openPhotoPicker, openCamera and openFastReply.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 相册返回
            case 6:
                if (data == null) {
                    break;
                }
                // 获取相册图片的Uri
                Uri uri1 = data.getData();
                Cursor cursor = managedQuery(uri1,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        null);
                // 返回该列基于零的索引; a picker's content URI may have no such column (-1), and
                // then there is no file name to take.
                int column_index = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index < 0) {
                    break;
                }
                // 游标移至第一条记录
                cursor.moveToFirst();
                String filePath = cursor.getString(column_index);
                String fileName = "" + Uri.fromFile(new File(filePath));
                photoFileName = fileName.substring(
                        fileName.lastIndexOf("/") + 1, fileName.length()); // 将要发送的文件名
                break;
            // 拍照返回
            case 7:
                // Rebuilds the file the camera was told to write, using the photoFileName that
                // openCamera set before launching it.
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/hq_100/" + photoFileName);

                ContentResolver resolver = getContentResolver();
                String url = null;
                // 将照片添加到媒体库
                try {
                    // Copies the photo into the media store and reads back the stored file's path.
                    // Any exception from the insert, the parse or the query is caught and printed,
                    // and this case only breaks.
                    url = MediaStore.Images.Media.insertImage(resolver,
                            file.getAbsolutePath(), null, null);
                    Uri uri = Uri.parse(url);
                    Cursor cursor2 = managedQuery(uri,
                            new String[]{MediaStore.Video.Media.DATA}, null,
                            null, null);
                    // 返回该列基于零的索引，如果该列不存在则抛出异常
                    column_index = cursor2
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    // 游标移至第一条记录
                    cursor2.moveToFirst();
                    filePath = cursor2.getString(column_index);
                    fileName = "" + Uri.fromFile(new File(filePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 快捷回复返回
            case 8:
                if (data == null) {
                    break;
                }
                // The reply is stored in messageText before sendMessage is called with the
                // "fastreplyStr" key, so sendMessage sends it without reading the editor.
                String fastReply = data.getStringExtra("fastreplyStr");
                messageText = fastReply;
                if (!"".equals(fastReply)) {
                    sendMessage("fastreplyStr");
                }
                break;
        }
    }

    /**
     * 上传录音文件
     *
     * @param filePath
     * @param fileName
     * @param length
     */
    private void sendVoiceFile(String filePath, String fileName, int length) {
        // Prepares a temporary player only to read the clip length, then releases it. The duration
        // is divided as an int before BigDecimal sees it, so the rounding has no fraction to
        // round: 4700 ms gives 4, sent as "4". The file is then uploaded on its own, and the
        // callback carries that duration string.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int duration = mediaPlayer.getDuration();
        mediaPlayer.stop();
        // 去掉小数点 格式化duration
        String dura = new BigDecimal(duration / 1000).setScale(0,
                BigDecimal.ROUND_HALF_UP) + "";
        chatAdapter.notifyDataSetChanged();
        mediaPlayer.release();

        List<File> files = new ArrayList<File>();
        files.add(new File(filePath));

        new UploadFilesTask(this, files,
                new VoiceUploadCallback(this, dura)).execute();
    }

    /**
     * 根据消息来源进行处理 快捷消息 输入消息
     **/
    void sendMessage(String key) {
        // Quick replies arrive with messageText already set. Other calls read the editor, trim it
        // and refuse empty text, so input of "   " trims to "" and only shows the toast. The
        // message goes out as type 1 to this consultation.
        if (!"fastreplyStr".equals(key)) {
            messageText = inputEditor.getText().toString().trim();
            if (TextUtils.isEmpty(messageText)) {
                Toast.makeText(this, "发送消息不可为空", Toast.LENGTH_SHORT).show();
                return;

            }
        }
        new ConsultSubmitTask(this, consultId, 1, messageText, "", "", "",
                new SendMessageCallback(this)).execute();
    }

    /**
     * 打开快捷回复
     */
    private void openFastReply() {
        // Passes this activity's name to FastReplyActivity; its result comes back under request
        // code 8.
        Intent fastReplyIntent = FastReplyActivity.createIntent(this,
                "ConsultDetailActivity");
        startActivityForResult(fastReplyIntent, 8);
    }

    /**
     * 打开相册
     */
    private void openPhotoPicker() {
        // Asks any app that handles GET_CONTENT for an image; onActivityResult case 6 reads the
        // chosen file's path.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 6);
    }

    /**
     * 照相机
     */
    private void openCamera() {
        // Requires mounted external storage. It creates "/hq_100" if absent, names the photo by
        // the current milliseconds plus ".jpg", and passes that file as EXTRA_OUTPUT so the camera
        // writes there. Case 7 of onActivityResult finds it through the same photoFileName.
        // ActivityNotFoundException is raised when no app handles the capture intent.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                /**
                 * 存放图片的文件，文件名为系统时间+.jpg
                 */
                File fileParentPath = new File(Environment
                        .getExternalStorageDirectory() + "/hq_100");
                if (!fileParentPath.exists())
                    fileParentPath.mkdirs();
                photoFileName = System.currentTimeMillis() + ".jpg";

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // 系统相机将使用指定URI指示的文件名拍照并存储
                Uri uri = Uri.fromFile(new File(fileParentPath, photoFileName));
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 7);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open plus panel and consumes the key; only when the panel is not
        // visible does back reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && softInputLayout.getVisibility() == View.VISIBLE) {
            softInputLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private ProgressDialog progressDialog;

    /**
     * 加载框
     */

    private void showProgress(Context context) {
        // One dialog is created and then reused. The custom layout is set after show(), because
        // ProgressDialog builds its own layout when first shown and would replace one set earlier.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_layout);
    }

    /**
     * 关闭加载框
     */
    final void dismissProgress() {
        // Does nothing if showProgress has never created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    void startAttention(String consultPatientId, int flag) {

        // The same flag goes to the task and to its callback, so the callback knows which change
        // was requested.
        new SetAttentionTask(this, consultPatientId, flag, new FocusResultCallback(
                this, flag)).execute();
    }

    public void addTextMessage(Context context, LinearLayout layout, String text) {
        // Empty or null text is replaced with a placeholder, so the bubble is never blank.
        if (TextUtils.isEmpty(text)) {
            text = "发送内容为空";
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        layout.addView(textView);
        textView.setText(text);

        // The adjustment is posted so it runs on a later turn of the UI thread, after the TextView
        // has been added to the layout.
        textView.post(new LayoutAdjustRunnable(this, textView, context,
                layout));
    }


    //加载图片
    public void loadImage(Context context, ImageView imageView, String url) {
        // Hands url, the view and PicMaskFactory's expert filter to imageLoader, then attaches a
        // click listener carrying the same url.
        int px200 = DisplayUtil.dpToPx(context, 200.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px200,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imageLoader.a(url, imageView,
                PicMaskFactory.getExpertPicFilter(context));

        imageView.setOnClickListener(new ChatImageOpenListener(this, url));
    }

    /**
     * 大图显示点击事件
     */
    public void addImageMessage(Context context, ImageView view, String url,
                                LinearLayout layout) {
        // Builds a new ImageView for the url, centres the given layout and appends the image to
        // it; the tap listener gets the same url.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageLoader.a(url, imageView);
        imageView.setOnClickListener(new ChatImageTapListener(this, url));

        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(imgParams);

        layout.addView(imageView);
    }

    /**
     * Registers the message at index as not playing and records its local path; index must be
     * valid in counselList. An empty expertId (getReplyContent) puts the icon before the duration;
     * any other sender puts the duration first and the icon after it.
     */
    public void addVoiceMessage(Context context, LinearLayout layout,
                                String filePath, int index, TextView unreadVoiceTextView) {
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置默认都是false
        playingFlags.put(index, false);    // 键值对 int:boolean key:value
        // Registering both entries here lets playVoice look up the flag and the path later by the
        // same index.
        voicePaths.put(index, filePath);   // 键值对: int:String key：value

        // The row is fixed at 40 dp high, converted to pixels for this display.
        int px = DisplayUtil.dpToPx(context, 40.0F);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, px));

        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView view = new ImageView(context);
        TextView recordTimeview = new TextView(context);
        if ("".equals(counselList.get(index).getReplyContent())) {
            params.rightMargin = 20;
            view.setLayoutParams(params);
            view.setImageResource(R.drawable.voice_other_three);
            layout.addView(view);

            recordTimeview.setLayoutParams(params);
            // A createTime of "0" is shown as 1″; any other value gets the ″ suffix, so "7" shows
            // as 7″.
            if ("0".equals(counselList.get(index).getCreateTime())) {
                recordTimeview.setText("1″");
            } else {
                recordTimeview.setText(counselList.get(index).getCreateTime() + "″");
            }
        } else {
            params.rightMargin = 20;
            recordTimeview.setLayoutParams(params);
            if ("0".equals(counselList.get(index).getCreateTime())) {
                recordTimeview.setText("1″");
            } else {
                recordTimeview.setText(counselList.get(index).getCreateTime() + "″");
            }
            // The unread marker passed in is hidden only on this branch.
            unreadVoiceTextView.setVisibility(View.INVISIBLE);

            params.rightMargin = 0;
            view.setLayoutParams(params);
            view.setImageResource(R.drawable.voice_my_three);
            layout.addView(view);
        }

        // The icon is kept under the message's index so other code can reach this message's icon
        // later; the whole row, not only the icon, starts playback.
        imageViews.put(index, view);
        layout.setOnClickListener(new VoicePlayClickListener(this,
                unreadVoiceTextView, index));
    }

    /**
     * The first call creates the timer and the player. On later calls the old timer and task are
     * cancelled. If anything is playing, any tap stops it, clears all flags and returns, so
     * switching clips takes two taps. For example, tapping message 5 while message 3 plays only
     * stops message 3. Otherwise playback starts from the path stored for that index.
     */
    public void playVoice(int index) {
        if (timer == null) {
            timer = new Timer();
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (mediaPlayer.isPlaying() && playingFlags.get(index)) {
                Log.i("huap", "双击1");
                mediaPlayer.stop();
                resetPlayingFlags();
                chatAdapter.notifyDataSetChanged();
                return;
            } else if (mediaPlayer.isPlaying() && !playingFlags.get(index)) {
                Log.i("huao", "双击2");
                mediaPlayer.stop();
                resetPlayingFlags();
                chatAdapter.notifyDataSetChanged();
                return;
            }
        }
        // Starts VoiceDownloadTask for the message's remark at the same time as local playback
        // begins from voicePaths.
        new VoiceDownloadTask(this, counselList.get(index).getRemark(),
                new VoiceDownloadCallback(this)).execute();
        timer = new Timer();
        timerTask = new VoiceFrameTask(this, index);

        // Starts VoiceFrameTask at once and repeats it every 500 ms.
        timer.schedule(timerTask, 0L, 500L);

        try {
            // reset returns a player reused from an earlier clip to the idle state, which
            // setDataSource needs.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this.voicePaths.get(index));
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(
                    this, index));
            // The flag is set only after start succeeds; on any caught exception it keeps its
            // previous value.
            playingFlags.put(index, true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将所有语音的播放标志复位
     */
    private void resetPlayingFlags() {
        // Walks the array by position with keyAt and clears each true flag; the keys themselves
        // stay registered.
        for (int i = 0; i < playingFlags.size(); i++) {
            int itemIndex = playingFlags.keyAt(i);
            if (playingFlags.get(itemIndex)) {
                playingFlags.put(itemIndex, false);
            }
        }
    }

    /**
     * Cleared by setupAdapter and by sendVoice, so setupAdapter posts pollTask only while neither
     * has run yet.
     */
    private boolean firstLoad = true;
    /**
     * Package-private so other classes can set it to skip one sendVoice; each release path sets it
     * back to true after checking it.
     */
    boolean sendAfterRecord = true;

    Handler handler = new VoiceIconHandler(this);

    private void startRecordingFile(String fileName) {
        voiceRecorder.start(fileName);
        // The first amplitude update runs 300 ms after recording starts.
        handler.postDelayed(amplitudeTask, 300); // 设置定时器调用Handler的Runnable(task)
    }

    final void sendVoice() {
        // Pending stop and amplitude runnables are removed before the recorder stops, so neither
        // runs after it. For a valid clip, polling starts and the file under "/hq_100/" is
        // uploaded; for example, "1234567890123.amr".
        handler.removeCallbacks(stopRecordTask);    // 从handler中移除指定要执行的Runnable对象task
        handler.removeCallbacks(amplitudeTask);
        voiceRecorder.stop();  // 停止录音
        if (recordValid) {
            handler.post(pollTask);
            firstLoad = false;
            sendVoiceFile(Environment.getExternalStorageDirectory()
                    + "/hq_100/" + recordFileName, recordFileName, 3);
        }
    }

    Runnable amplitudeTask = new AmplitudeUpdateRunnable(this);

    private Runnable pollTask = new PeriodicPollTask(this);

    /**
     * sendVoice removes any pending post of this runnable.
     */
    private Runnable stopRecordTask = new SendVoiceRunnable(this);

    final void updateCountdown() {
        // At 10 seconds or fewer, the cancel icon is replaced by the remaining count; for example,
        // 8 shows "8".
        if (recordSeconds <= 10) {
            cancelLayout.setVisibility(View.GONE);
            leftTimeText.setVisibility(View.VISIBLE);
            leftTimeText.setText(recordSeconds + "");
        }
    }

    private void startRecordTimer(long durationSeconds) {
        // Only sets the limit and the counter and installs the listener; the caller must still
        // start the chronometer.
        recordLimit = durationSeconds;
        recordSeconds = recordLimit;

        // 设置chronometer在显示时间内容变化时被执行的事件处理者
        recordTimer.setOnChronometerTickListener(new RecordTickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending poll task from running after the activity is destroyed.
        handler.removeCallbacks(pollTask);
    }

    // 根据音量切换图标
    void updateAmplitude(double amplitude) {
        // The amplitude is truncated to an int and mapped in pairs to seven icons. For example,
        // 4.8 becomes 4 and selects amp3. Values of 12 or more, and negatives below -0.99, fall to
        // amp7.
        switch ((int) amplitude) {
            case 0:
            case 1:
                volumeIcon.setImageResource(R.drawable.amp1);
                break;
            case 2:
            case 3:
                volumeIcon.setImageResource(R.drawable.amp2);
                break;
            case 4:
            case 5:
                volumeIcon.setImageResource(R.drawable.amp3);
                break;
            case 6:
            case 7:
                volumeIcon.setImageResource(R.drawable.amp4);
                break;
            case 8:
            case 9:
                volumeIcon.setImageResource(R.drawable.amp5);
                break;
            case 10:
            case 11:
                volumeIcon.setImageResource(R.drawable.amp6);
                break;
            default:
                volumeIcon.setImageResource(R.drawable.amp7);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause runs before onStop and has already released the player and nulled these fields,
        // so these checks normally find nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timer != null) {
            timer.cancel();
            mediaPlayer.release();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Released and cleared so the next playVoice call creates a new player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cancelling the timer stops VoiceFrameTask from ticking after the player has been
        // released.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}

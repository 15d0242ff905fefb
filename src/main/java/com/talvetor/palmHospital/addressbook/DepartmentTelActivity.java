/*
 * Shows a paged, searchable phone list for one of three query types. Type 1 shows the flat
 * XListView backed by ContactsAdapter over queryItems. Types 2 and 3 show the XExpandableListView,
 * whose groupData and childData are rebuilt from queryItems by fillExpandableData. onRefresh and
 * onLoadMore set the paging fields page, totalPages, isRefresh and previousCount. loadData checks
 * them before starting DepartmentTelQueryTask with a ContactsQueryCallback, and onLoadFinished
 * reads them to restore the scroll position. Row buttons report back through onContactAction,
 * which dials a number or adds and removes favorites using favoriteType.
 */
package com.talvetor.palmHospital.addressbook;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.adapter.GroupChildAdapter;
import com.talvetor.palmHospital.listener.ContactActionListener;
import com.talvetor.palmHospital.myview.XExpandableListView;
import com.talvetor.palmHospital.myview.XListView;
import com.talvetor.palmHospital.myview.XListViewListener;
import com.talvetor.palmHospital.tasks.AddFavoriteTask;
import com.talvetor.palmHospital.tasks.DepartmentTelQueryTask;
import com.talvetor.palmHospital.tasks.RemoveFavoriteTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.ContactsQueryItem;
import com.talvetor.server.entity.PersonInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class DepartmentTelActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ContactActionListener, XListViewListener {

    /* addressbook_search */
    @InjectView(R.id.addressbook_search_hint_ll)
    private LinearLayout searchHintLayout;
    @InjectView(R.id.addressbook_search_ll)
    private LinearLayout searchLayout;
    @InjectView(R.id.department_tel_search_del_iv)
    ImageView searchDeleteIcon;
    @InjectView(R.id.department_tel_search_input_edit)
    private TextView searchInput;
    @InjectView(R.id.department_tel_search_cancel_txt)
    private TextView searchCancelText;
    // List View framework
    @InjectView(R.id.department_tel_xexpandablelistview)
    private XExpandableListView expandableListView;
    @InjectView(R.id.department_tel_xlistview)
    XListView listView;
    /* InjectExtra */
    @InjectExtra(optional = true, value = "mark")
    String mark = "";
    /* 1.员工电话 2.科室电话 3.医院重要电话 */
    @InjectExtra("queryType")
    int queryType;
    /** 科室电话 <br/> 员工电话 <br/> 医院重要电话 <br/> 设置ActionBar的标题 */
    @InjectExtra("actionBarTitle")
    private String actionBarTitle;
    /* Account */
    PersonInfo personInfo;
    /**
     * Set only for query types 2 (to 4) and 3 (to 3); for type 1 it keeps the int default 0.
     */
    private int favoriteType;
    /* Query service */
    String keyword = null;      // 当为搜索的时候, keyword类型为 string
    List<ContactsQueryItem> queryItems = new ArrayList<ContactsQueryItem>();
    /**
     * 1-based page number of the next request; onRefresh resets it to 1 and onLoadMore increments
     * it before loading.
     */
    int page = 1;
    /**
     * 0 means the page count is not yet known, which lets loadData fetch regardless of page.
     */
    int totalPages = 0;
    /**
     * Row count before a load-more request, used by onLoadFinished as the position to scroll to.
     */
    int previousCount;
    /********************************************************/
    /**
     * ExpandableListView 所使用的数据，分组和子节点
     */
    List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
    /**
     * ExpandableListView 所使用的数据，分组和子节点
     */
    private List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
    /**
     * Group数据所对应的View的每个Key
     */
    String[] groupFrom = {"groupItemData", "groupItemDataId", "groupItemDataIsFavorite"};
    /**
     * ExpandableListView中 Group View 各个android组件的id
     */
    private int[] groupTo = {R.id.groupTextView, R.id.groupImageView, R.id.groupCheckBox};

    /**
     * Child数据所对应的View的每个Key
     */
    private String[] childFrom = {"childItemPhone"};
    /**
     * ExpandableListView中 Child View 各个android组件的id
     */
    private int[] childTo = {R.id.child_left_btn, R.id.child_phone_txt};

    /**
     * Starts true so the first loadData always fetches; onLoadFinished only restores the scroll
     * position when it is false.
     */
    boolean isRefresh = true;


    /**
     * Replaced by a new adapter each time fillExpandableData runs.
     */
    GroupChildAdapter expandableAdapter;                                                              // view adapter(被使用) 并信赖的有:groupData, childData
    ContactsAdapter listAdapter;
    @Inject
    ApiService mStub;
    @Inject
    Application mApplication;
    private ProgressDialog progressDialog;


    /**
     * 获取Intent标志
     * @param context 上下文
     * @param queryType  1.个人电话 2.科室电话 3.医院重要电话
     * @return 返回一个带queryType的Intent
     */
    public static Intent createIntent(Context context, int queryType, String title){
        Intent intent = new Intent(context, DepartmentTelActivity.class);
        intent.putExtra("queryType", queryType);
        intent.putExtra("actionBarTitle", title);
        return intent;
    }

    /**
     * 获取Intent标志
     * @param context 上下文
     * @param queryType 1.个人电话 2.科室电话 3.医院重要电话
     * @param mark 非空时表示收藏界面
     * @return 返回一个带queryType和mark的Intent
     */
    public static Intent createIntent(Context context, int queryType, String title, String mark){
        Intent intent = new Intent(context, DepartmentTelActivity.class);
        intent.putExtra("queryType", queryType);
        intent.putExtra("actionBarTitle", title);
        intent.putExtra("mark", mark);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_tel);

        // The account record supplies the user id for favorite requests.
        personInfo = ((PalmHospitalApplication) mApplication).getPersonInfo();
        showProgress(this);
        initActionBar();

        // Exactly one of the two lists is visible: the flat list for type 1, the expandable list
        // for any other type.
        if(queryType == 1)
        {
            listView.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
        }
        else
        {
            listView.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
        }


        if(queryType == 2)
        {
            favoriteType = 4;
        }
        else if(queryType == 3)
        {
            favoriteType = 3;
        }

        // Both lists are set up whatever the type, so the paging and finish calls can address
        // either one. The first load then runs without the task's own dialog, since showProgress
        // has already put one up.
        initExpandableList();
        initListView();
        bindSearchListeners();
        loadData(false);
    }

    private void initActionBar(){
        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                actionBarTitle, "",null);
    }

    private void initExpandableList(){
        expandableListView.setPullLoadEnable(true);
        expandableListView.setPullRefreshEnable(true);

        expandableAdapter =
                new GroupChildAdapter(this, groupData,
                        R.layout.groups, groupFrom, groupTo, childData,
                        R.layout.childs, childFrom, childTo, this);
        expandableListView.setAdapter(expandableAdapter);   // view adapter(被使用) 并信赖
        expandableListView.setXListViewListener(this);

        if(groupData == null || childData == null)
        {
            expandableListView.setVisibility(View.GONE);
            showProgress(this);
        }
    }

    private void initListView()
    {
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        // ContactsAdapter is given the same queryItems list this activity reads in onItemClick and
        // fillExpandableData.
        listAdapter = new ContactsAdapter(this, this, queryItems);
        listView.setAdapter(listAdapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);


    }

    private void bindSearchListeners(){
        searchHintLayout.setOnClickListener(this);
        searchDeleteIcon.setOnClickListener(this);
        searchCancelText.setOnClickListener(this);
        // Text changes and key presses in the search box go to SearchTextWatcher and
        // SearchKeyListener, which both get this activity.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
    }

    /**
     * Fetches when refreshing, when totalPages is still 0, or while page is at most totalPages.
     * Otherwise it ends the loading state and shows the end-of-list toast. The flag only controls
     * the task's own dialog.
     */
    void loadData(boolean dialog){
        // With totalPages 3, isRefresh false and page moved to 4 by onLoadMore, the check fails
        // and the else branch ends the load.
        if(isRefresh || totalPages == 0 || page <= totalPages)
        {
            DepartmentTelQueryTask task = new DepartmentTelQueryTask(this, page, keyword,
                    queryType, new ContactsQueryCallback(this));
            task.setShowProgress(dialog).execute();
        }
        else
        {
            Toast.makeText(this, "已加载到最后", Toast.LENGTH_SHORT).show();
            onLoadFinished();
            dismissProgress();
        }
    }

    protected void fillExpandableData()
    {
        if(queryItems == null)
        {
            return;
        }
        // Both lists are cleared and rebuilt from every item in queryItems, so their indexes match
        // queryItems and each other.
        groupData.clear();
        childData.clear();

        List<Map<String, String>> grandChildData;

        for(ContactsQueryItem item : queryItems)
        {
            // groupData
            HashMap<String, String> groupMap = new HashMap<String, String>();
            // The name is stored as the group id and later reaches onContactAction as the favorite
            // target, while the phone field is the displayed title.
            String groupItemDataId = item.getName();              // 组的id（查询时传入的参数id）
            String groupItemData = item.getPhone();               // 组显示的名字
            boolean groupItemDataIsChecked = item.isSelected();   // 该组是否被选中（是否被收藏）
            groupMap.put(groupFrom[0], groupItemData);            // 将"groupItemData" 对应于 组的名字
            groupMap.put(groupFrom[1], groupItemDataId);          // 将"groupItemDataId" 对应于 组id
            // Stored as the text "true" or "false", which is what bindGroupView parses back.
            groupMap.put(groupFrom[2], groupItemDataIsChecked+""); // 将"groupItemDataIsFavorite" 对应于 是否被收藏
            groupData.add(groupMap);

            // childData
            grandChildData = new ArrayList<Map<String, String>>();
            List<String> phones = item.getPhones();

            // One child map per number; an item with no numbers becomes a group with no children.
            for(int j=0; j < phones.size(); j++)
            {
                HashMap<String, String> grandChildMap = new HashMap<String, String>();
                grandChildMap.put(childFrom[0], phones.get(j));
                grandChildData.add(grandChildMap);
            }
            childData.add(grandChildData);
        }


        // 绑定adapter
        expandableListView.setVisibility(View.VISIBLE);
        // view adapter(被使用)
        expandableAdapter = new GroupChildAdapter(this,
                groupData, R.layout.groups, groupFrom, groupTo,
                childData, R.layout.childs, childFrom, childTo, this);
        // Setting a fresh adapter over the refilled lists makes the expandable list redraw from
        // them.
        expandableListView.setAdapter(expandableAdapter);
        expandableAdapter.notifyDataSetChanged();
        onLoadFinished();
    }


    @Override
    public void onClick(View v){
        int viewId = v.getId();
        switch(viewId){
            case R.id.addressbook_search_hint_ll:
                searchHintLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.department_tel_search_del_iv:
                searchInput.setText("");
                break;
            case R.id.department_tel_search_cancel_txt:
                finish();
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 with totalPages 0 lets loadData fetch unconditionally.
        isRefresh = true;
        page = 1;
        totalPages = 0;
        showProgress(DepartmentTelActivity.this);
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        page++;
        // Captured before loading so onLoadFinished can scroll to where the new rows start.
        previousCount = queryItems.size();
        showProgress(DepartmentTelActivity.this);
        loadData(false);
    }

    /** Stops the pull refresh / load more state of both lists and updates the refresh time. */
    final void onLoadFinished() {
        if (expandableListView != null) {
            expandableListView.stopRefresh();
            expandableListView.stopLoadMore();
            expandableListView.setRefreshTime(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            if (!isRefresh) {
                expandableListView.setSelection(previousCount);
            }
        }

        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            if (!isRefresh) {
                listView.setSelection(previousCount);
            }
        }
    }

    /**
     * Reuses a single dialog, so repeated calls from onCreate, onRefresh and onLoadMore show the
     * same one.
     */
    void showProgress(Context context){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_layout);
    }
    final void dismissProgress(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one before indexing queryItems, so position 1 opens
        // the first item; the item's name is passed as the contact id.
        startActivity(ContactsInfoActivity.createIntent(this, queryItems.get(position - 1).getName()));
    }

    @Override
    public void onContactAction(View actionView, int position, String phone, String actionType) {
        // An empty number stops every action type here with a toast.
        if(TextUtils.isEmpty(phone))
        {
            Toast.makeText(this, "号码为空", Toast.LENGTH_SHORT).show();
        }
        else if("call".equals(actionType)) {
            String callNumber;
            // For example, with type 2 a number "1234" is dialed as "tel:661234"; other types dial
            // it unchanged.
            if(queryType == 2)
            {
                callNumber = "66" + phone;// 科室电话拨打,在前面会自动加上"66"
            } else
            {
                callNumber = phone;
            }
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callNumber));
            intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentCall);
        }
        else if("favorite".equals(actionType))
        {
            Log.i("dev", "...isChecked():" + ((CheckBox) actionView).isChecked());
            // By the time onClick runs the checkbox has already toggled, so checked means the user
            // just favorited the row and unchecked means they just removed it. Either task gets
            // the user id, the group id passed as phone, favoriteType and the group position for
            // its callback.
            if (((CheckBox) actionView).isChecked()) {
                AddFavoriteTask task = new AddFavoriteTask(this, personInfo.getUserId(), phone, this.favoriteType, new AddFavoriteCallback(this, position));
                task.execute();
            } else {
                RemoveFavoriteTask task = new RemoveFavoriteTask(this, personInfo.getUserId(), phone, this.favoriteType, new RemoveFavoriteCallback(this, position));
                task.execute();
            }
        }
    }

    /**
     * With no mark (empty or "null") only the row's favorite flag is cleared. On a favorites
     * screen the group and its children are removed together, so groupData and childData stay
     * aligned.
     */
    protected void removeItem(int selectedItem){
        // mark != "" , 表示为收藏界面，点击后要删除
        if(TextUtils.isEmpty(mark) || "null".equals(mark))
        {
            (groupData.get(selectedItem)).put(groupFrom[2], Boolean.toString(false));
        }
        else
        {
            groupData.remove(selectedItem);
            childData.remove(selectedItem);
        }
        expandableAdapter.notifyDataSetChanged();
    }
}

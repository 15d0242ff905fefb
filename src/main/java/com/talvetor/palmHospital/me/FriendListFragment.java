/*
 * Shows the current user's friends in a ListView with a search box. loadFriends empties friends
 * and starts LoadFriendsTask with an empty keyword, and FriendListCallback fills the list when the
 * reply arrives. Typing runs a keyword search through SearchTextWatcher and FriendSearchCallback.
 * Cancel hides the search bar and reloads the full list. The package-level helper classes share
 * friends, contactList, personInfo, adapter and the views by direct field access, and they read
 * and write these from the callbacks.
 */
package com.talvetor.palmHospital.me;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.addressbook.ContactsInfoActivity;
import com.talvetor.palmHospital.tasks.LoadFriendsTask;
import com.talvetor.server.entity.Contact;
import com.talvetor.server.entity.ContactList;
import com.talvetor.server.entity.PersonInfo;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class FriendListFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.ll_search_addresbook) private LinearLayout searchAddressLayout;
	@InjectView(R.id.department_tel_search_cancel_txt) private TextView searchCancelText;
	@InjectView(R.id.et_search) private EditText searchEditText;
	@InjectView(R.id.department_tel_search_del_iv) ImageView searchDelIcon;
	@InjectView(R.id.ll_search) private LinearLayout searchLayout;
	@InjectView(R.id.total_of_people_text) TextView totalPeopleText;

	ListView friendList;
	List<Contact> friends;
	PersonInfo personInfo;
	ContactList contactList;
    @Inject private Application mApplication;
	
	String searchKeyword = null;
	/**
	 * The adapter is built along with the fragment and holds only the fragment. It reads friends
	 * at each call, so friends can be reassigned freely.
	 */
	FriendAdapter adapter = new FriendAdapter(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.my_friend_fragment,
				container, false);

		friendList = (ListView) contentView.findViewById(R.id.friend_list);
		// The load starts here, before onViewCreated has bound the search listeners. friendList is
		// assigned by hand just above, so it is ready when the reply arrives.
		loadFriends();

		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// super.onViewCreated runs first because RoboGuice fills the @InjectView fields there, and
		// the listener bindings below use them.
		super.onViewCreated(view, savedInstanceState);

		bindListeners();

		searchAddressLayout.setOnClickListener(this);
		searchCancelText.setOnClickListener(this);
	}

	private void bindListeners() {
		searchDelIcon.setOnClickListener(this);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText.setOnKeyListener(new SearchKeyListener(this));
	}

	private void loadFriends() {
		// Reset first so friends is an empty list, never null, while the request is pending, and
		// tell the list, which may already show the old rows.
		friends = new ArrayList<Contact>();
		adapter.notifyDataSetChanged();
        // personInfo is read from the application on every load, and SearchTextWatcher uses its
        // user id for searches.
        personInfo = ((PalmHospitalApplication) mApplication).getPersonInfo();

		new LoadFriendsTask(getActivity(), personInfo.getUserId(), "",
						new FriendListCallback(this)).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel restores the header, clears the box and hides the keyboard, then reloads the full
		// list. Clearing the box also fires SearchTextWatcher with an empty keyword.
		case R.id.department_tel_search_cancel_txt:
			searchAddressLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			searchEditText.setText("");
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			loadFriends();
			break;
		case R.id.ll_search_addresbook:
			searchAddressLayout.setVisibility(View.INVISIBLE);
			searchLayout.setVisibility(View.VISIBLE);
			searchEditText.setFocusable(true);
			searchEditText.setFocusableInTouchMode(true);
			searchEditText.requestFocus();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes friends directly, because the adapter shows that same list in the same
		// order.
		startActivity(ContactsInfoActivity.createIntent(getActivity(),
						((friends.get(position)).getFieldId())));
	}
}

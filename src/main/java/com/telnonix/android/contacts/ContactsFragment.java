/*
 * Shows contacts in a RecyclerView backed by a Realm query, narrows the list using text posted on
 * the activity's RxBus, and opens a chat when a contact is tapped. onViewCreated opens Realm, runs
 * the first query and builds the adapter. onActivityCreated runs after it, fetches the bus and
 * attaches the click listener to that adapter. Between onStart and onStop a subscription turns
 * each TextEventContact into a fresh query that is swapped into the adapter. onDestroyView closes
 * the Realm opened for the view.
 */
package com.telnonix.android.contacts;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.telnonix.android.R;
import com.telnonix.android.base.BaseActivity;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.chat.ChatFragment;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.utils.Events;
import com.telnonix.android.utils.RxBus;
import com.telnonix.android.widget.ActionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ContactsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContactsFragment extends BaseFragment {

    @BindView(R.id.main_contact_list) RecyclerView mainContactList;
    @BindDrawable(R.drawable.line_divider) Drawable lineDivider;

    /**
     * Holds the latest query result, which the adapter displays; each new query replaces the
     * reference rather than changing it in place.
     */
    RealmResults<RUser> contacts;

    private ContactAdapter adapter;
    /**
     * Opened in onViewCreated and closed in onDestroyView, so each view lifecycle opens and closes
     * one instance.
     */
    private Realm realm;
    private RxBus _rxBus;
    /**
     * Created anew in every onStart and cleared in onStop, so the bus subscription lives only
     * while the fragment is started.
     */
    private CompositeDisposable _disposables;



    public ContactsFragment() {
    }


    public static ContactsFragment newInstance() {
        ContactsFragment fragment = new ContactsFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        realm = Realm.getDefaultInstance();
        // Loads the initial list with an empty query string; this must run before initRecycleView
        // because the adapter is constructed from the contacts field.
        getContact("");
        initRecycleView();
    }

    /**
     * Only reassigns the field and does not touch the adapter, so it can be called before the
     * adapter exists.
     */
    public RealmResults<RUser> getContact(String query) {
        contacts = RUser.getAllContactsLive(query);
        return contacts;
    }

    /**
     * Requires initRecycleView to have run, because it pushes the new result into the adapter; the
     * bus subscriber calls it for each search text.
     */
    public RealmResults<RUser> updateContact(String query) {
        contacts = RUser.getAllContactsLive(query);
        adapter.updateData(contacts);
        return contacts;
    }

    private void initRecycleView() {
        adapter = new ContactAdapter(contacts);
        DividerItemDecoration dividerItem = new DividerItemDecoration(mainContactList.getContext(), DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(lineDivider);
        mainContactList.setAdapter(adapter);
        // Tells RecyclerView that its own size does not depend on adapter contents, so data swaps
        // skip a full relayout of the list.
        mainContactList.setHasFixedSize(true);
        mainContactList.setItemAnimator(new DefaultItemAnimator());
        mainContactList.addItemDecoration(dividerItem);
        mainContactList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the hosting activity is a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        _rxBus = ((BaseActivity) getActivity()).getRxBusSingleton();

        // A contact with an empty or null conversation id opens a chat by user id, and one with an
        // id opens that existing conversation; the other argument is null and the third is false
        // in both cases.
        adapter.setItemClickListner(contact -> {
            if(TextUtils.isEmpty(contact.getConverstaion_id())){
                getFragmentHandlingActivity()
                        .replaceFragmentWithBackstack(ChatFragment.newInstance(null,contact.getUser_id(),false));
            }else{
                getFragmentHandlingActivity()
                        .replaceFragmentWithBackstack(ChatFragment.newInstance(contact.getConverstaion_id(),null,false));
            }
        });

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void provideInjection(AppComponent appComponent) {

    }

    @Override
    public void getActionBar(ActionBar actionBar) {

    }

    @Override
    public void onStart() {
        super.onStart();
        _disposables = new CompositeDisposable();
        // Event types other than TextEventContact pass through the subscriber and are ignored.
        _disposables.add(_rxBus.asObservable()
                .subscribe(event ->{
                    if (event instanceof Events.TextEventContact) {
                        String text = ((Events.TextEventContact) event)
                                .getText();
                        updateContact(text);
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes the current subscription so no updates reach the adapter while stopped; onStart
        // builds a new container next time.
        _disposables.clear();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the getDefaultInstance call in onViewCreated.
        realm.close();
    }


}

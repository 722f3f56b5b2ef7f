/*
 * Stand-in for Realm's RealmRecyclerViewAdapter (realm-android-adapters): a RecyclerView adapter
 * over an OrderedRealmCollection. With autoUpdate, it listens to its RealmResults and redraws the
 * whole list (notifyDataSetChanged) when they change.
 */
package io.realm;

import android.support.v7.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean autoUpdate;
    /**
     * Realm's adapter notifies the changed item ranges; this one always redraws everything.
     */
    private final OrderedRealmCollectionChangeListener<RealmResults<T>> listener =
            (collection, changeSet) -> notifyDataSetChanged();
    private OrderedRealmCollection<T> adapterData;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.adapterData = data;
        this.autoUpdate = autoUpdate;
        listenTo(data);
    }

    @Override
    public int getItemCount() {
        return adapterData == null ? 0 : adapterData.size();
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    /** Shows other data (null for none) and redraws. */
    public void updateData(OrderedRealmCollection<T> data) {
        if (autoUpdate && adapterData instanceof RealmResults) {
            ((RealmResults<T>) adapterData).removeChangeListener(listener);
        }
        adapterData = data;
        listenTo(data);
        notifyDataSetChanged();
    }

    private void listenTo(OrderedRealmCollection<T> data) {
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(listener);
        }
    }
}

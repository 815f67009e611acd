// Stand-in for the ProGuard name `cy` of RecyclerView.Adapter (recyclerview-v7), bridged to the real names:
// a()=getItemCount, b(ViewGroup,int)=onCreateViewHolder, a(dz,int)=onBindViewHolder, a(int)=getItemId,
// b(int)=getItemViewType.
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class cy extends RecyclerView.Adapter<dz> {

    public abstract int a();

    public abstract dz b(ViewGroup parent, int viewType);

    public abstract void a(dz holder, int position);

    public long a(int position) {
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public dz onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }

    @Override
    public void onBindViewHolder(dz holder, int position) {
        a(holder, position);
    }

    @Override
    public long getItemId(int position) {
        return a(position);
    }
}

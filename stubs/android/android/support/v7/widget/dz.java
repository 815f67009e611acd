// Stand-in for the ProGuard name `dz` of RecyclerView.ViewHolder (recyclerview-v7): field a = itemView,
// e() = getAdapterPosition.
package android.support.v7.widget;

import android.view.View;

public abstract class dz extends RecyclerView.ViewHolder {
    public final View a;

    public dz(View itemView) {
        super(itemView);
        a = itemView;
    }

    public final int e() {
        return getAdapterPosition();
    }
}

/*
 * Renders each carteiras item as a list row showing its carteira number and descricao. getView
 * reuses a recycled row or inflates the layout passed to the constructor, then fills whichever of
 * the two text views that layout holds.
 */
package br.com.midalix.jviagensapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.midalix.jviagensapp.R;
import br.com.midalix.jviagensapp.classes.carteiras;

import java.util.List;

public class adcarteira extends ArrayAdapter<carteiras> {

    private Context mContext;
    private int resourceLayout;

    public adcarteira(Context context, int resource, List<carteiras> items) {
        super(context, resource, items);
        resourceLayout = resource;
        mContext = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A non-null view is a recycled row, so only a fresh row needs inflating; both fields are
        // overwritten below, so values from the row's earlier item never remain.
        if(view == null) {
            LayoutInflater vi = LayoutInflater.from(mContext);
            view = vi.inflate(resourceLayout, null);
        }

        carteiras cart = getItem(position);

        // ID
        TextView mp = view.findViewById(R.id.tRCarteiraId);
        if (mp != null) {
            mp.setText(String.valueOf(cart.carteira));
        }
        // DESCRICAO
        mp = view.findViewById(R.id.tRCarteiraDesc);
        if (mp != null) {
            mp.setText(cart.descricao);
        }

        return view;
    }

}

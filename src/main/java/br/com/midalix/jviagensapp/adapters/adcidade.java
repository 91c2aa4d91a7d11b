/*
 * Renders cidades items as list rows with code, state and name, reusing a recycled row or
 * inflating the constructor's layout when none is given.
 */
package br.com.midalix.jviagensapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.midalix.jviagensapp.R;
import br.com.midalix.jviagensapp.classes.cidades;

import java.util.List;

public class adcidade extends ArrayAdapter<cidades> {

    private Context mContext;
    private int resourceLayout;

    public adcidade(Context context, int resource, List<cidades> items) {
        super(context, resource, items);
        resourceLayout = resource;
        mContext = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if(view == null) {
            LayoutInflater vi = LayoutInflater.from(mContext);
            view = vi.inflate(resourceLayout, null);
        }

        // getItem returns the entry at position in the list given to the constructor; its fields
        // are read directly, so that list must not hold null entries.
        cidades cid = getItem(position);

        // CODIGO
        TextView mp = view.findViewById(R.id.tRCidadeId);
        if (mp != null) {
            mp.setText(String.valueOf(cid.cidade));
        }
        // UF
        mp = view.findViewById(R.id.tRCidadeUF);
        if (mp != null) {
            mp.setText(cid.uf);
        }
        // NOME
        mp = view.findViewById(R.id.tRCidadeNome);
        if (mp != null) {
            mp.setText(cid.nome);
        }

        return view;
    }

}

/*
 * Renders selviagem trip rows with id, destination and departure date, the date passed through
 * Funcoes.FormataData. Rows are reused when the list hands one back and inflated from the
 * constructor's layout otherwise.
 */
package br.com.midalix.jviagensapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.midalix.jviagensapp.Funcoes;
import br.com.midalix.jviagensapp.R;
import br.com.midalix.jviagensapp.classes.selviagem;

import java.util.List;

public class adviagem extends ArrayAdapter<selviagem> {

    private Context mContext;
    private int resourceLayout;

    public adviagem(Context context, int resource, List<selviagem> items) {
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

        // getItem reads from the list given to the constructor; its fields are read directly, so
        // entries must be non-null.
        selviagem viag = getItem(position);

        // CODIGO
        TextView mp = view.findViewById(R.id.tRViagemId);
        if (mp != null) {
            mp.setText(String.valueOf(viag.id));
        }
        // DESTINO
        mp = view.findViewById(R.id.tRViagemDestino);
        if (mp != null) {
            mp.setText(viag.destino);
        }
        // DATA SAIDA
        mp = view.findViewById(R.id.tRViagemData);
        if (mp != null) {
            // The pattern asks for two-digit day and month and a four-digit year separated by
            // slashes; how viag.data is read is left to Funcoes.FormataData.
            mp.setText(Funcoes.FormataData(viag.data, "dd/MM/yyyy"));
        }

        return view;
    }

}

/*
 * Renders selecao items as client rows, showing codigo and, as the name, the generic field campo1,
 * in a recycled or freshly inflated row.
 */
package br.com.midalix.jviagensapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.midalix.jviagensapp.R;
import br.com.midalix.jviagensapp.classes.selecao;

import java.util.List;

public class adcliente extends ArrayAdapter<selecao> {

    private Context mContext;
    private int resourceLayout;

    public adcliente(Context context, int resource, List<selecao> items) {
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

        // The entry is read field by field without a null check, so the list given to the
        // constructor must not hold null items.
        selecao cli = getItem(position);

        // CODIGO
        TextView mp = view.findViewById(R.id.tRClienteId);
        if (mp != null) {
            mp.setText(String.valueOf(cli.codigo));
        }
        // NOME
        mp = view.findViewById(R.id.tRClienteNome);
        if (mp != null) {
            // The name column comes from campo1, so any list given to this adapter must carry the
            // client name in that field.
            mp.setText(cli.campo1);
        }

        return view;
    }

}

/*
 * Renders volumes rows with document, quantity, weight and value, the two decimal numbers
 * formatted through Funcoes.Formata, and sets the row background from the imprimir flag. Recycled
 * rows are reused; otherwise the constructor's layout is inflated.
 */
package br.com.midalix.jviagensapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.midalix.jviagensapp.Funcoes;
import br.com.midalix.jviagensapp.R;
import br.com.midalix.jviagensapp.classes.volumes;

import java.util.List;

public class advolumes extends ArrayAdapter<volumes> {

    private Context mContext;
    private int resourceLayout;

    public advolumes(Context context, int resource, List<volumes> items) {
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

        volumes vols = getItem(position);

        // Looked up up front because the background step at the end of getView needs it.
        LinearLayout lin = view.findViewById(R.id.lRVolumes);
        // DOCUMENTO
        TextView mp = view.findViewById(R.id.tRVolDocto);
        if (mp != null) {
            mp.setText(vols.docto);
        }
        // QUANTIDADE
        mp = view.findViewById(R.id.tRVolQtde);
        if (mp != null) {
            mp.setText(String.valueOf(vols.qtde));
        }
        // PESO
        mp = view.findViewById(R.id.tRVolPeso);
        if (mp != null) {
            // Weight is formatted with three decimal places and the value below with two, per the
            // patterns passed to Funcoes.Formata.
            mp.setText(Funcoes.Formata(vols.peso, "0.000"));
        }
        // VALOR
        mp = view.findViewById(R.id.tRVolValor);
        if (mp != null) {
            mp.setText(Funcoes.Formata(vols.valor, "0.00"));
        }
        // Rows with imprimir set get the black background, the others the row's own colour, also
        // when the view is reused. lin is used here without a null check, so the layout must
        // contain lRVolumes.
        if (vols.imprimir) {
            // ContextCompat.getColor turns the colour resource id into a colour value;
            // setBackgroundColor would read a bare resource id as a colour.
            lin.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
        } else {
            lin.setBackgroundColor(ContextCompat.getColor(mContext, R.color.linha_volume));
        }

        return view;
    }

}

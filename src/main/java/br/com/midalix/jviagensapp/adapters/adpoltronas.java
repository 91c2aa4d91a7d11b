/*
 * Renders seat rows for a trip: seat number, passenger name, phone, boarding city and boarding
 * place, then colours the row's base layout by the first letter of the seat's tipo. A boarded
 * passenger overrides that colour.
 */
package br.com.midalix.jviagensapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.midalix.jviagensapp.R;
import br.com.midalix.jviagensapp.classes.poltrona;

import java.util.List;

public class adpoltronas extends ArrayAdapter<poltrona> {

    private Context mContext;
    private int resourceLayout;

    public adpoltronas(Context context, int resource, List<poltrona> items) {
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

        poltrona polt = getItem(position);

        // NUMERO
        TextView mp = view.findViewById(R.id.tPoltNumero);
        if (mp != null) {
            mp.setText(String.valueOf(polt.poltrona));
        }
        // CLIENTE
        mp = view.findViewById(R.id.tPoltCliente);
        if (mp != null) {
            mp.setText(polt.nome);
        }
        // TELEFONE
        mp = view.findViewById(R.id.tPoltFone);
        if (mp != null) {
            mp.setText(polt.telefone);
        }
        // CIDADE
        mp = view.findViewById(R.id.tPoltEmbarque);
        if (mp != null) {
            mp.setText(polt.cidadeNome);
        }
        // LOCAL DE EMBARQUE
        mp = view.findViewById(R.id.tPoltLocal);
        if (mp != null) {
            mp.setText(polt.local);
        }

        // Only the first character of tipo picks the colour, so tipo must hold at least one
        // character or substring throws. D, C and R each get their own colour; F, V and 2 share
        // one; any other letter sets none here.
        String tipo = polt.tipo.substring(0,1);
        // Unlike the text views, lPoltBase is used without a null check, so the layout must
        // contain it.
        LinearLayout lp = view.findViewById(R.id.lPoltBase);
        if (tipo.equals("D")) {
            lp.setBackgroundColor(Color.parseColor("#AADDFF"));
        }
        if (tipo.equals("C")) {
            lp.setBackgroundColor(Color.parseColor("#AAFFAA"));
        }
        if (tipo.equals("R")) {
            lp.setBackgroundColor(Color.parseColor("#FFAAAA"));
        }
        if (tipo.equals("F") || tipo.equals("V") || tipo.equals("2")) {
            lp.setBackgroundColor(Color.parseColor("#FFFFBB"));
        }
        // Checked last so a boarded seat gets this colour whatever its tipo: tipo "CP" with
        // embarcou set ends up here, not with the C colour.
        if (polt.embarcou) {
            lp.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        return view;
    }

}

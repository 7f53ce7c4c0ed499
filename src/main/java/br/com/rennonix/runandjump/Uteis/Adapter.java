/*
 * Turns each saved session into one two-line text row. Adapter keeps the list it is given, so row
 * position n shows element n of that list, and contaCal reads the same list by position.
 */
package br.com.rennonix.runandjump.Uteis;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.rennonix.runandjump.R;
import br.com.rennonix.runandjump.model.DadosModel;

import java.util.List;

/**
 * One row per saved session: start date, activity, steps, time and calories.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    /**
     * Stored by reference with no copy, so the caller's list is the data.
     */
    private final List<DadosModel> dados;

    public Adapter(List<DadosModel> dados) {
        this.dados = dados;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txLinha;

        ViewHolder(View itemView) {
            super(itemView);
            txLinha = itemView.findViewById(R.id.txLinha);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relatorio, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DadosModel item = dados.get(position);
        // Any atividade other than "2" gets the walking label msg15.
        String atividade = holder.itemView.getContext().getString(item.getAtividade().equals("2") ? R.string.msg16 : R.string.msg15);
        String calorias = holder.itemView.getContext().getString(R.string.msg12);
        // The calories and the msg12 suffix are joined with no space between them, so "120" is
        // followed directly by the suffix.
        holder.txLinha.setText(item.getDataInicio() + "  " + atividade + "\n" + item.getSteps() + "  "
                + item.getTempoSteps() + "  " + item.getCalorias() + calorias);
    }

    @Override
    public int getItemCount() {
        return dados.size();
    }

    //"yyyy-MM-dd HH:mm CAL", lido pela ChartActivity
    public String contaCal(int position) {
        // For example, dataInicio "2020-01-03 08:00" and calorias "120" give "2020-01-03 08:00
        // 120".
        return dados.get(position).getDataInicio() + " " + dados.get(position).getCalorias();
    }
}

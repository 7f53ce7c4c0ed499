/*
 * Callback contract that hands the DadosModel item the user clicked to the object implementing
 * onItemClick.
 */
package br.com.rennonix.runandjump.Uteis;

import br.com.rennonix.runandjump.model.DadosModel;

public interface OnItemClickListener {
    public void onItemClick(DadosModel item);
}

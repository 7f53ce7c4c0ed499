/*
 * Plain holder for one row of tb_dados, with one field per column. DAO fills it from a cursor and
 * writes it back, and every value except codigo is kept as text.
 */
package br.com.rennonix.runandjump.model;

/**
 * One saved session: dates are "yyyy-MM-dd HH:mm", atividade is "1" (walk) or "2" (run).
 */
public class DadosModel {

    /**
     * Primary key set by SQLite on insert. A new object keeps 0 until it is read back, and
     * DAO.Salvar never writes this field.
     */
    private int codigo;
    private String dataInicio;
    private String dataFim;
    private String tempoSteps;
    /**
     * Step count held as text, because the column is TEXT; Adapter prints it unchanged.
     */
    private String steps;
    private String calorias;
    private String velocidade;
    private String atividade;
    /**
     * The only field that DAO.AtualizarMsg writes back to an existing row.
     */
    private String msg;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(String dataInicio) {
        this.dataInicio = dataInicio;
    }

    public String getDataFim() {
        return dataFim;
    }

    public void setDataFim(String dataFim) {
        this.dataFim = dataFim;
    }

    public String getTempoSteps() {
        return tempoSteps;
    }

    public void setTempoSteps(String tempoSteps) {
        this.tempoSteps = tempoSteps;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getCalorias() {
        return calorias;
    }

    public void setCalorias(String calorias) {
        this.calorias = calorias;
    }

    public String getVelocidade() {
        return velocidade;
    }

    public void setVelocidade(String velocidade) {
        this.velocidade = velocidade;
    }

    public String getAtividade() {
        return atividade;
    }

    public void setAtividade(String atividade) {
        this.atividade = atividade;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Pending-issue table model with a type icon column and a field text column, built on the shared
 * TableModelPendencia. Incoming issue lists are capped at 500, with a notice appended. Rows of
 * severity 0 act as titles and can be hidden. Items of the ARQUIVOS form are labelled with their
 * sequence number and file name. getValueAt replaces the base values with severity icons and with
 * HTML text wrapped at a fixed position.
 */
package serpro.dbf.gui.componentes.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.ppgd.gui.pendencia.LinhaPendencia;
import serpro.ppgd.gui.pendencia.TableModelPendencia;
import serpro.ppgd.negocio.ColecaoEx;
import serpro.ppgd.negocio.ObjetoNegocioEx;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.informacao.InfoGenerica;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.util.UtilitariosStringEx;

public class TableModelPendenciaDBF extends TableModelPendencia {

	private static final long serialVersionUID = 1L;
	
	private boolean mostrarTituloFichas = true; //identifica se deve mostrar os camposInformacao do tipo ficha
			

	public TableModelPendenciaDBF() {
		this(new String[]{"Tipo","Campo"},10,new int[]{15,430},new ArrayList<Pendencia>());
		// Text in column 1 is broken with <BR> at this character position.
		setPosicaoQuebraDeLinhaMensagem(110);
		setNumMinLinhas(10);
	}
	private TableModelPendenciaDBF(String[] colunas, int numMinLinhas,
			int[] larguras, List<Pendencia> pendencias) {
		super(colunas, numMinLinhas, larguras, pendencias);
	}
	
	public boolean isMostrarTituloFichas() {
		return mostrarTituloFichas;
	}
	public void setMostrarTituloFichas(boolean mostrarTituloFichas) {
		this.mostrarTituloFichas = mostrarTituloFichas;
		// Fires a data change so the table redraws after the flag changes.
		this.fireTableDataChanged();
	}
	
	
	
	@Override
	protected List<LinhaPendencia> montaTableListaPendencia(List<Pendencia> listaEntrada) {
		List<LinhaPendencia> lista = super.montaTableListaPendencia(listaEntrada);
		if(!mostrarTituloFichas){
			// Iterates over a copy, because removing items from the list being looped over would
			// throw ConcurrentModificationException.
			List<LinhaPendencia> linhas = new ArrayList<LinhaPendencia>(lista);
			for(LinhaPendencia linha:linhas)
				if(linha.getSeveridade() == 0) lista.remove(linha);			
		}
		return lista;
	}
	
	@Override
	public void atualizaPendencias(List<Pendencia> listaEntrada) {
		// exibe no maximo 500 pendencias
		if(listaEntrada.size() > 500){
			int limitar = listaEntrada.size() - 500;
			// Trims the caller's list in place. Example: 620 issues sets limitar to 120, keeps the
			// first 500 and appends one severity-2 notice, so 501 issues reach the base class.
			listaEntrada.subList(500, listaEntrada.size()).clear();
			listaEntrada.add(new Pendencia((byte) 2,new InfoGenerica(null,"sem nome",DBFConstantes.Ficha.ARQUIVOS.getNome()),"Ocultação de pendências devido ao seu grande número.","Houve mais que 500 pendências geradas. Apenas estas 500 primeiras pendências foram mostradas: as demais ("+limitar+") foram ocultadas.",0));
		}
		super.atualizaPendencias(listaEntrada);
	}
	
	@Override
	public String getLabelNumeracaoItem(Pendencia pendencia) {
		//tratamento especial para coleções cuja referencia é uma ONArquivosBeneficios pois a chave de identificação exibida para o usuario é o nroSequencia e não uma qualificadora...		
		if(pendencia.getCampoInformacao().getFicha().equals(DBFConstantes.Ficha.ARQUIVOS.name())){
			ONArquivosBeneficios o = null;
			if(pendencia.getCampoInformacao().getOwner() instanceof ObjetoNegocioEx){
				// Walks the owner's hierarchy to reach the file entry, whose sequence number is
				// what identifies the item to the user.
				o = (ONArquivosBeneficios) ((ObjetoNegocioEx)pendencia.getCampoInformacao().getOwner()).getObjetoNegocioPelaClasseNaHierarquia(ONArquivosBeneficios.class);
			}else if(pendencia.getCampoInformacao().getOwner() instanceof ColecaoEx){
				o = (ONArquivosBeneficios) ((ColecaoEx)pendencia.getCampoInformacao().getOwner()).getObjetoNegocioPelaClasseNaHierarquia(ONArquivosBeneficios.class);
			}
			if(o != null)
				return " - item nº."+o.getNroSequencia().asInteger()+" [arq.:"+(new File(o.getNomeArquivo().getConteudoFormatado())).getName()+"]";
			else return super.getLabelNumeracaoItem(pendencia);
		}
		return super.getLabelNumeracaoItem(pendencia);
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {			
		Object obj = super.getValueAt(rowIndex,columnIndex);
		LinhaPendencia linha = getLinhaPendenciaAt(rowIndex);				
		switch (columnIndex) {
		// Severity 3 and above shows the error icon, 2 the warning icon, 1 an info image and 0 an
		// empty image; a negative severity yields null.
		case 0: if (linha.getSeveridade() >= 3) {
					return new ImageIcon(UtilitariosArquivo.localizaArquivoEmClasspath("/icones/ico_errop.gif"));				    				
				} else if(linha.getSeveridade() == 2){
					return new ImageIcon(UtilitariosArquivo.localizaArquivoEmClasspath("/icones/ico_avisop.gif"));
				} else if(linha.getSeveridade() == 1){
					return new ImageIcon(UtilitariosArquivo.localizaArquivoEmClasspath("/imagens/about.png"));
				} else if(linha.getSeveridade() == 0){
					return new ImageIcon(UtilitariosArquivo.localizaArquivoEmClasspath("/imagens/ico_vazio.gif"));
				} return null;
		case 1: if(linha.getSeveridade() == 0){ //se for um titulo/item de ficha exibe em negrito
					// Tags in the field text are stripped before it is wrapped in HTML, so the
					// cell shows only the bold or line breaks added here.
					String txt = UtilitariosStringEx.removeTags(linha.getCampo()); 
					return "<HTML><B>"+txt+"</B></HTML>";
				} else {
					String txt = UtilitariosStringEx.removeTags(linha.getCampo());
					return "<HTML>"+UtilitariosString.insereQuebraDeLinha(txt, getPosicaoQuebraDeLinhaMensagem(), "<BR>")+"</HTML>"; 
				}
		default:return obj;
		}
	}
}

/*
 * Prints the pending-issue report of a declaration. The constructor groups the tree's pendências
 * and keeps its error and warning counts. getDataSource turns each group into one BPendencias row,
 * whose label is indented by nesting level and whose items carry an icon chosen by severity.
 * getParametros passes the counts and the detail template path, and headerMap passes the
 * declaration's identifying fields.
 */
package serpro.dbf.door.output.reports;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import serpro.dbf.door.output.reports.pendencias.BPendencia;
import serpro.dbf.door.output.reports.pendencias.BPendencias;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.gui.pendencia.EditTreePendencia;
import serpro.ppgd.gui.pendencia.Pendencias;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.UtilitariosStringEx;
import serpro.processadortexto.utilarquivo.UtilitariosArquivoExt;

/**
 * Calss para imprimir o arquivo de pendencias do DBF
 * 
 *  
 */
public final class RPendencias extends AbstractRelatorio {

	/**
	 * Template path handed to the report under the subDetalhes parameter.
	 */
	public final String subDetalhes = "relatorios/pendencias_detalhes.jasper";
	private int nErros = 0;
	private int nAvisos = 0;
	private final ONDeclaracao dec;

	private Collection<Pendencias.PendenciaGroup> pendencias;

	public RPendencias(EditTreePendencia tree, ONDeclaracao dec) {
		super("relatorios/pendencias.jasper",
				"Relatório de Pendências");
		this.pendencias = Pendencias.group(tree.getPendencias());
		this.dec = dec;
		// The counts are read once, here, so they reflect the tree at construction time.
		nErros = tree.getQtdErros();
		nAvisos = tree.getQtdAvisos();
	}

	private List<BPendencia> coletaPendencias(List<Pendencia> pendencias) {
		List<BPendencia> last = new ArrayList<BPendencia>();
		// Severity 1 maps to ICO_ATENCAO, 2 to ICO_AVISO, and 3 or 5 to ICO_ERRO. Any other
		// severity, 4 for example, is left out of the list.
		for (Pendencia pend : pendencias) {
			// Escolhe o icone conforme a severidade da pendencia
			switch (pend.getSeveridade()) {
			case 1:
				last.add(new BPendencia(Pendencias.ICO_ATENCAO, pend.getMsg()));
				break;
			case 2:
				last.add(new BPendencia(Pendencias.ICO_AVISO, pend.getMsg()));
				break;
			case 3:
			case 5:
				last.add(new BPendencia(Pendencias.ICO_ERRO, pend.getMsg()));
				break;
			default:
			}
		}
		return last;
	}

	Map<String, Object> headerMap() throws JRException {
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("isBasico", Boolean.TRUE);
		parametros.put("cnpj", dec.getCNPJBasico().getConteudoFormatado());
		parametros.put("anoCalendario", dec.getAnoCalendario()
				.getConteudoFormatado());
		parametros.put("isRetificadora", dec.getRetificadora()
				.getConteudoFormatado().equals(Logico.SIM) ? "Sim" : "Não");
		parametros.put("fonteInformante", dec.getFonteInformante().descricao());
		parametros.put("nomeEmpresarial", dec.getNomeDeclarante()
				.getConteudoFormatado());
		return parametros;
	}

	Map<String, Object> getParametros(Map<String, Object> parametrosBasicos)
	throws JRException {
		try {
			parametrosBasicos.put("subDetalhes", subDetalhes);
			parametrosBasicos.put("nerros", new Integer(nErros));
			parametrosBasicos.put("navisos", new Integer(nAvisos));
			return parametrosBasicos;
		} catch (Exception e) {
			throw new JRException(e);
		}
	}

	JRDataSource getDataSource() throws JRException {
		List<BPendencias> bpendencias = new ArrayList<BPendencias>();
		for (Pendencias.PendenciaGroup g : pendencias) {
			String grupo = g.getGrupo();
			// The indent is five spaces per level, so a group at level 2 gets 10 spaces before its
			// name.
			String recuo = UtilitariosStringEx.makeString(' ',	g.getNivel() * 5);
			bpendencias.add(new BPendencias(recuo + grupo,coletaPendencias(g.getPendencias())));		
		}
		
		// An empty group collection gives a bean data source with no rows.
		return new JRBeanCollectionDataSource(bpendencias);

	}

	String getOutPutName() {
		return  "Pendencias-" + UtilitariosArquivoExt.extraiNomeAquivoSemExtensao(dec.getID().getNomeArquivoDEC());
	}

}

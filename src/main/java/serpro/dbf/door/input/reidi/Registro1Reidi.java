/*
 * Describes one projects record of the declaration as a list of typed fields, and then checks
 * those fields against each other after a line is parsed. getCampos builds the field list with
 * per-field rules: non-empty text, a minimum number of non-space characters, a lowest start date,
 * a location code that must exist in the TOM table and a nonzero count. interpreta lets the base
 * class parse the line into those fields. It then reads six amount fields by name, requiring each
 * "SI" amount to be no greater than its "CI" amount and at least one of the six to be nonzero.
 */
package serpro.dbf.door.input.reidi;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.Tabelas;
import serpro.dbf.door.input.AbstractRegistroRepetivel;
import serpro.dbf.door.input.CampoAlfa;
import serpro.dbf.door.input.CampoCNPJ;
import serpro.dbf.door.input.CampoCPF;
import serpro.dbf.door.input.CampoData;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.door.input.CampoValor;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.IValidacaoExtraCampo;

@Mapeamento(registro = IMapReidi.PROJETOS.class, registroDEC = IMapDEC.REIDI$PROJETOS.class)
public final class Registro1Reidi extends AbstractRegistroRepetivel<R1> implements IReidi {
	public Registro1Reidi(ONDeclaracao oParent) {
		super(oParent);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao parent) {
		List<CampoLinhaTextoContiguo> campos = new ArrayList<CampoLinhaTextoContiguo>();
		// A new list is built on every call, holding the fields in the order they are added. The
		// names given here are the keys that interpreta later passes to getCampoByName.
		campos.add(new CampoCNPJ(this, "NI_TITULAR"));
		{
			CampoLinhaTextoContiguo campo = new CampoAlfa(this, "NOME_PROJETO");
			((CampoAlfa) campo).setAceitaVazio(false);
			// Besides refusing an empty value, the project name gets CampoAlfa's shared
			// IniciaLetra_Digito check.
			campo.adicionaValidacaoExtra(new CampoAlfa.IniciaLetra_Digito());
			campos.add(campo);
		}
		{
			CampoLinhaTextoContiguo campo = new CampoAlfa(this, "DESC_PROJETO");
			((CampoAlfa) campo).setAceitaVazio(false);
			campo.adicionaValidacaoExtra(new CampoAlfa.IniciaLetra_Digito());
			campo.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
				public void interpretaCampo(CampoLinha oCampo, String campo, String valorRemontado) throws ExcecaoInterpretacao {
					// Only plain spaces are removed before counting. So "A B" becomes "AB" (2
					// characters) and fails, while "A B C" becomes "ABC" (3 characters) and
					// passes.
					if (valorRemontado.replaceAll(" ", "").length() < 3)
						throw new ErroInterpretacao(oCampo.getNomeAmigavel() + " deve conter pelo menos 3 caracteres válidos.", ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, null);
				}
			});
			campos.add(campo);
		}
		{
			CampoLinhaTextoContiguo campo = new CampoData(this, "INICIO_PERIODO");
			((CampoData) campo).setOpcional(false);
			campo.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
				public void interpretaCampo(CampoLinha oCampo, String campo, String valorRemontado) throws ExcecaoInterpretacao {
					// The parsed date is compared with IReidi.INICIO_PROJETOS_REIDI, and only a
					// strictly earlier date fails. A date equal to that constant is accepted.
					if (((CampoData) oCampo).asDate().compareTo(IReidi.INICIO_PROJETOS_REIDI.getTime()) < 0)
						throw new ErroConteudo(oCampo, "inválido. Início de período de execução não pode ser anterior a 15/06/2007.");
				}
			});
			campos.add(campo);
		}
		{
			CampoLinhaTextoContiguo campo = new CampoData(this, "FIM_PERIODO");
			((CampoData) campo).setOpcional(false);
			campos.add(campo);
		}
		{
			CampoLinhaTextoContiguo campo = new CampoNumero(this, "LOCAL");
			campo.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
				public void interpretaCampo(CampoLinha oCampo, String campo, String valorRemontado) throws ExcecaoInterpretacao {
					// The number is narrowed from long to int before the lookup, so the key passed
					// to the TOM map is an Integer. A code absent from the map raises a generic
					// content error on this field.
					int iUF = (int) ((CampoNumero) oCampo).asLong();
					if (!Tabelas.getInstancia().getMapTOM().containsKey(iUF))
						throw new ErroConteudo(oCampo);
				}
			});
			campos.add(campo);
		}
		{
			CampoLinhaTextoContiguo campo = new CampoNumero(this, "NUM_MUNICIPIOS");
			((CampoNumero) campo).setAceitaZero(false);
			campos.add(campo);
		}
		campos.add(new CampoCPF(this, "NI_RESP_TEC"));
		campos.add(new CampoValor(this, "VALOR_BENS_CI"));
		campos.add(new CampoValor(this, "VALOR_SERVICOS_CI"));
		campos.add(new CampoValor(this, "VALOR_OUTROS_CI"));
		campos.add(new CampoValor(this, "VALOR_BENS_SI"));
		campos.add(new CampoValor(this, "VALOR_SERVICOS_SI"));
		campos.add(new CampoValor(this, "VALOR_OUTROS_SI"));

		return campos;
	}

	@Override
	public boolean interpreta(String sConteudoLinha, IStringsLookAhead oLookAhead) throws ExcecaoInterpretacao {
		// The base class parses the line first, so the fields read below already hold this line's
		// values. The cross-field checks then run whatever boolean it returned.
		boolean result = super.interpreta(sConteudoLinha, oLookAhead);

		// These lookups use the same names given in getCampos, and the casts rely on the field
		// types chosen there.
		CampoData inicio_periodo = ((CampoData) getCampoByName("INICIO_PERIODO"));
		CampoData fim_periodo = ((CampoData) getCampoByName("FIM_PERIODO"));
		CampoValor valor_bens_ci = ((CampoValor) getCampoByName("VALOR_BENS_CI"));
		CampoValor valor_servicos_ci = ((CampoValor) getCampoByName("VALOR_SERVICOS_CI"));
		CampoValor valor_outros_ci = ((CampoValor) getCampoByName("VALOR_OUTROS_CI"));
		CampoValor valor_bens_si = ((CampoValor) getCampoByName("VALOR_BENS_SI"));
		CampoValor valor_servicos_si = ((CampoValor) getCampoByName("VALOR_SERVICOS_SI"));
		CampoValor valor_outros_si = ((CampoValor) getCampoByName("VALOR_OUTROS_SI"));

		// validações extras
		// SI <= CI
		if (valor_bens_si.asDouble() > valor_bens_ci.asDouble())
			throw new ErroConteudo(valor_bens_si, "Valor Bens sem Incidência deve ser menor ou igual a Valor Bens com Incidência", this, true);
		// Each pair is compared as doubles, as with goods above. For example, SI 100.00 against CI
		// 80.00 fails, and the error points at the SI field; equal amounts pass.
		if (valor_servicos_si.asDouble() > valor_servicos_ci.asDouble())
			throw new ErroConteudo(valor_servicos_si, "Valor Serviços sem Incidência deve ser menor ou igual a Valor Serviços com Incidência", this, true);
		if (valor_outros_si.asDouble() > valor_outros_ci.asDouble())
			throw new ErroConteudo(valor_outros_si, "Valor Outros sem Incidência deve ser menor ou igual a Valor Outros com Incidência", this, true);
		// This is reached only when every SI amount is no greater than its CI amount. If all six
		// are zero, the error is attached to VALOR_BENS_SI, so one nonzero amount anywhere is
		// enough to pass.
		if (valor_bens_si.isZerado() && valor_servicos_si.isZerado() && valor_outros_si.isZerado() && valor_bens_ci.isZerado() && valor_servicos_ci.isZerado() && valor_outros_ci.isZerado())
			throw new ErroConteudo(valor_bens_si, "Nenhum campo do tipo valor foi informado.", this, true);

		// The base class's result is returned unchanged; any failure above leaves by exception
		// instead.
		return result;
	}
}

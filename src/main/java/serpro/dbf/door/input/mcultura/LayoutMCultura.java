/*
 * Drives reading of the MCultura file. For each line it elects the record type and checks the
 * order of record types as a small state machine. It also rejects duplicate records across lines
 * and checks the totalizer at the end. Record 0 opens a file, records 1 and 2 may repeat, and
 * record 9 closes it. projetosProcessados is never cleared here, so it covers every line this
 * instance reads.
 */
package serpro.dbf.door.input.mcultura;

import java.util.HashMap;
import java.util.Map;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.input.AbstractLayout;
import serpro.dbf.door.input.PersisteCallBack;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.AbstractCLTCNumber;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroDuplicidade;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.InterpretadorLinhaTexto;
import serpro.processadortexto.LayoutTexto;

@Mapeamento(map=IMapMCultura.class)
public final class LayoutMCultura extends AbstractLayout {
	/**
	 * Maps each project code to the first proponent seen with it.
	 */
	private Map<String, String> projetosProcessados = new HashMap<String, String>();

	public LayoutMCultura(ONDeclaracao declaracao) {
		this(declaracao, null);
	}

	public LayoutMCultura(ONDeclaracao declaracao, PersisteCallBack callBack) {
		super(declaracao, callBack, new Registro9MCultura(declaracao), new Registro1MCultura(declaracao), new Registro2MCultura(declaracao));
	}

	Registro2MCultura registro2() {
		// Index 1 relies on the order in which the repeatable records reach the superclass
		// constructor: Registro1MCultura first, then Registro2MCultura.
		return (Registro2MCultura) registrosRepetiveis[1];
	}

	@Override
	protected InterpretadorLinhaTexto doElegeInterpretador(String conteudoLinha, IStringsLookAhead stringsLookAhead) throws ExcecaoInterpretacao, LayoutTexto.ErroEleicaoInterpretador {
		// With no recognised record, the message lists what the previous record allows next.
		InterpretadorLinhaTexto aRegistro = getInterpretadores().elegeReconhecedorLinha(conteudoLinha, stringsLookAhead);
		
		if (aRegistro == null){
			// An empty line gets an empty type prefix instead of failing in substring.
			String prefixoTipo = conteudoLinha.length() >= 1 ? conteudoLinha.substring(0, 1) : ""; 
			String preMsg = "Tipo de Registro inválido [" + prefixoTipo + "]. Era esperado ";
			if (getUltimoInterpretador() == null)
				throw new LayoutTexto.ErroEleicaoInterpretador(preMsg + registro0().getNome());
			else if (getUltimoInterpretador().equals(registro0()))
				throw new LayoutTexto.ErroEleicaoInterpretador(preMsg + registro1().getNome() + " OU " + registro2().getNome());
			else if (getUltimoInterpretador().equals(registro1()))
				throw new LayoutTexto.ErroEleicaoInterpretador(preMsg + registro1().getNome() + " OU " + registro2().getNome() + " OU " + registro9().getNome());
			else if (getUltimoInterpretador().equals(registro2()))
				throw new LayoutTexto.ErroEleicaoInterpretador(preMsg + registro2().getNome() + " OU " + registro9().getNome());
			else if (getUltimoInterpretador().equals(registro9()))
				throw new LayoutTexto.ErroEleicaoInterpretador(preMsg + (isPrimeiraLinha() ? registro0().getNome() : " final de arquivo"));
		}
		
		// On the first line of a file, the counters of records 1 and 2 are zeroed before the order
		// check runs.
		if( isPrimeiraLinha() ) {
			registro1().zeraNumeroRegistros();
			registro2().zeraNumeroRegistros();
		}
		
		// Allowed moves: start to 0; 0 to 1 or 2; 1 to 1, 2 or 9; 2 to 2 or 9; 9 to 0 only on a
		// new file's first line. So every 1 line comes before any 2 line: 0,1,1,2,9 is valid and
		// 0,2,1 is not.
		boolean valida = false;
		if (getUltimoInterpretador() == null)
			valida = aRegistro.equals(registro0());
		else if (getUltimoInterpretador().equals(registro0()) && (aRegistro.equals(registro1()) || aRegistro.equals(registro2())))
			valida = true;
		else if (getUltimoInterpretador().equals(registro1()) && (aRegistro.equals(registro1()) || aRegistro.equals(registro2()) || aRegistro.equals(registro9())))
			valida = true;
		else if (getUltimoInterpretador().equals(registro2()) && (aRegistro.equals(registro2()) || aRegistro.equals(registro9())))
			valida = true;
		else if (getUltimoInterpretador().equals(registro9()) && aRegistro.equals(registro0()) && isPrimeiraLinha())
			valida = true;
		
		// An invalid order is stored with setErroMaqEstados instead of being thrown, and the
		// elected record is still returned so the line is parsed.
		if (!valida) {
			String msgErroMaqEstados = montaMensagemDeTransicaoInvalida(getUltimoInterpretador(), aRegistro);
			ErroInterpretacao eMap = new ErroInterpretacao(msgErroMaqEstados, ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, msgErroMaqEstados);
			setErroMaqEstados(eMap);
		}
		return aRegistro;
	}

	@Override
	protected ErroInterpretacao aoProcessarRegistro(InterpretadorLinhaTexto gId, ErroInterpretacao exceptions) throws ExcecaoInterpretacao {
		if (gId instanceof Registro1MCultura) {
			CampoLinha campoDoador = gId.getCampoByName(IMapMCultura.CONTRIBUICOES.NI_DOADOR);
			CampoLinha campoProponente = gId.getCampoByName(IMapMCultura.CONTRIBUICOES.NI_PROPONENTE);
			CampoLinha campoProjeto = gId.getCampoByName(IMapMCultura.CONTRIBUICOES.PROJETO);
			CampoLinha campoBaseLegal = gId.getCampoByName(IMapMCultura.CONTRIBUICOES.BASE_LEGAL);
			CampoLinha campoTipoBeneficio = gId.getCampoByName(IMapMCultura.CONTRIBUICOES.TIPO_BENEFICIO);

			// The key is built from proponent, donor, project, base legal and benefit type; the
			// value is not part of it.
			R1 reg1 = new R1(campoProponente.asString(), campoDoador.asString(), ((AbstractCLTCNumber) campoProjeto).asInt(), ((AbstractCLTCNumber) campoBaseLegal).asByte(), ((AbstractCLTCNumber) campoTipoBeneficio).asByte());

			// Only the key's hash is kept, in the set for this record type; add returns false when
			// that hash is already there.
			if (!getrProcessados2().get(gId).add(reg1.hashCode()))
				throw new ErroDuplicidade(campoDoador, "Doação/Patrocinio cadastrada mais de uma vez.", getnLinha(), true);

			final String projeto = campoProjeto.asString();
			final String proponente = campoProponente.asString();
			// E.g. project 123 seen first with proponent A fixes A; a later 123 with B throws,
			// while 123 with A passes.
			if (this.projetosProcessados.containsKey(projeto)) {
				if (!projetosProcessados.get(projeto).equals(proponente))
					throw new ErroDuplicidade(campoProjeto, "Projeto com mais de um Proponente.", getnLinha(), true);
			} else
				projetosProcessados.put(projeto, proponente);

		} else if (gId instanceof Registro2MCultura) {
			CampoLinha campoOperadora = gId.getCampoByName(IMapMCultura.VALECULTURA.NI_OPERADORA);
			CampoLinha campoBeneficiaria = gId.getCampoByName(IMapMCultura.VALECULTURA.NI_BENEFICIARIA);

			// Vale-cultura lines are keyed by operator and beneficiary only, so the same pair with
			// another base legal or value counts as a duplicate.
			R2 reg2 = new R2(((AbstractCLTCNumber) campoOperadora).asLong(), ((AbstractCLTCNumber) campoBeneficiaria).asLong());

			if (!getrProcessados2().get(gId).add(reg2.hashCode()))
				throw new ErroDuplicidade(campoOperadora, "Vale-cultura cadastrado mais de uma vez.", getnLinha(), true);
		}

		// Duplicates are thrown, so the incoming errors are returned unchanged.
		return exceptions;
	}

	@Override
	protected ErroInterpretacao aoProcessaRegistro9(ErroInterpretacao errosInterpretacao) {
		// Only on the last file: if no record 1 was read, a no-information error is attached to
		// NREG1 of the totalizer, and the base class still runs its own checks afterwards.
		if(isUltimoArquivo() && !registros().contains(registro1())) {
			CampoLinha nLinha1Campo = registro9().getCampoByName("NREG1");
	        errosInterpretacao.adicionaSubExcecao(
	        		nLinha1Campo.
	        		prefixaErroInterpretacaoSemSufixo(
	        			registro9().erroNenhumaInformacao(
	        					Mapeamentos.descricao(IMapMCultura.CONTRIBUICOES.class), 
	        					nLinha1Campo), 
	        			registro9()));
		}

		return super.aoProcessaRegistro9(errosInterpretacao);
	}
}

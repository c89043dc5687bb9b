/*
 * Checks a REIDI file across lines, not just within one: after each project line is parsed,
 * aoProcessarRegistro runs two duplicate checks. The first keys a project by normalized name and
 * holder NI and stops the line with ErroDuplicidade on a repeat. The second compares every other
 * field except the description and only adds a light warning. The state for the second check lives
 * in r1_extras for the life of the layout, so reusing an instance carries earlier lines into later
 * checks.
 */
package serpro.dbf.door.input.reidi;

import java.util.HashSet;
import java.util.Set;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.AbstractLayout;
import serpro.dbf.door.input.PersisteCallBack;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.AvisoInterpretacao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroDuplicidade;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.InterpretadorLinhaTexto;

@Mapeamento(map = IMapReidi.class)
public final class LayoutReidi extends AbstractLayout {

	/**
	 * Extra-field keys of every project line seen so far. A line whose R1 key repeats throws
	 * before reaching the add, so that line is never stored here.
	 */
	private Set<R1_Extra> r1_extras = new HashSet<R1_Extra>();

	/**
	 * Delegates with a null callback.
	 */
	public LayoutReidi(ONDeclaracao pONDeclaracao) {
		this(pONDeclaracao, null);
	}

	public LayoutReidi(ONDeclaracao pONDeclaracao, PersisteCallBack pCallBack) {
		super(pONDeclaracao, pCallBack, new Registro9Reidi(pONDeclaracao), new Registro1Reidi(pONDeclaracao));
	}

	@Override
	protected ErroInterpretacao aoProcessarRegistro(InterpretadorLinhaTexto<?, ?> pLayout, ErroInterpretacao pErro) throws ExcecaoInterpretacao {

		// Only project lines are checked. The totalizer and any other record pass through, and
		// pErro is returned unchanged.
		if (pLayout instanceof Registro1Reidi) {
			
			CampoLinha ni_titular = pLayout.getCampoByName(IMapReidi.PROJETOS.NI_TITULAR);
	        CampoLinha nome_projeto = pLayout.getCampoByName(IMapReidi.PROJETOS.NOME_PROJETO);
	        CampoLinha inicio_periodo = pLayout.getCampoByName(IMapReidi.PROJETOS.INICIO_PERIODO);
	        CampoLinha fim_periodo = pLayout.getCampoByName(IMapReidi.PROJETOS.FIM_PERIODO);
	        CampoLinha local = pLayout.getCampoByName(IMapReidi.PROJETOS.LOCAL);
	        CampoLinha num_municipios = pLayout.getCampoByName(IMapReidi.PROJETOS.NUM_MUNICIPIOS);
	        CampoLinha ni_resp_tec = pLayout.getCampoByName(IMapReidi.PROJETOS.NI_RESP_TEC);
	        CampoLinha valor_bens_ci = pLayout.getCampoByName(IMapReidi.PROJETOS.VALOR_BENS_CI);
	        CampoLinha valor_servicos_ci = pLayout.getCampoByName(IMapReidi.PROJETOS.VALOR_SERVICOS_CI);
	        // campo holds VALOR_OUTROS_CI.
	        CampoLinha campo = pLayout.getCampoByName(IMapReidi.PROJETOS.VALOR_OUTROS_CI);
	        CampoLinha valor_bens_si = pLayout.getCampoByName(IMapReidi.PROJETOS.VALOR_BENS_SI);
	        CampoLinha valor_servicos_si = pLayout.getCampoByName(IMapReidi.PROJETOS.VALOR_SERVICOS_SI);
	        CampoLinha valor_outros_si = pLayout.getCampoByName(IMapReidi.PROJETOS.VALOR_OUTROS_SI);
	        
	        R1 r1 = new R1(nome_projeto, ni_titular);
	        // The set from getrProcessados2() for this record stores hash codes of R1 keys, so add
	        // returning false marks a repeated name and holder pair. Example: "Usina Norte" and
	        // "usina  norte" with the same NI give equal keys, and the later line throws.
	        if (!getrProcessados2().get(pLayout).add(r1.hashCode())) {
	            throw new ErroDuplicidade(nome_projeto, "Projeto cadastrado mais de uma vez.", getnLinha(), true);
	        }

	        // Built from every field except name and description, each compared as its exact
	        // string.
	        final R1_Extra r1_extra = new R1_Extra(
	        		ni_titular,
	        		inicio_periodo,
	        		fim_periodo,
	        		local,
	        		num_municipios,
	        		ni_resp_tec,
	        		valor_bens_ci,
	        		valor_servicos_ci,
	        		campo,
	        		valor_bens_si,
	        		valor_servicos_si,
	        		valor_outros_si
	        );

            // An equal R1_Extra means that projects with different names share every other value.
            // This raises only an SEV_LEVE warning, attached to the project name field.
            if (!r1_extras.add(r1_extra)) {
                pLayout.adicionaAviso(
                		nome_projeto.prefixaErroInterpretacaoSemSufixo(
                				new AvisoInterpretacao(
                						"Informações de projeto, exceto nome e descrição, estão duplicadas.",
                						ExcecaoInterpretacao.TipoExcecao.DUPLICIDADE,
                						AvisoInterpretacao.TipoSeveridade.SEV_LEVE,
                						null
                				)
                		)
                );
                // Also passes the record's current exception, which is the warning just added, to
                // the layout's own adicionaAviso.
                adicionaAviso(pLayout.getAviso().getExcecaoAtual());
            }
		}

		return pErro;
	}

}

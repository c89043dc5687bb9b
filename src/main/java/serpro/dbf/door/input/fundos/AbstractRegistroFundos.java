/*
 * Base for the repeatable donation records. It declares four fields, in this order: beneficiary
 * CNPJ, donor CPF/CNPJ, donation code and value. The code is checked against the ETipoDoacao ids.
 * The value rejects zero. After each line is parsed, a high-value warning is attached to the value
 * field. getTipoDoacao turns the parsed code back into an ETipoDoacao for the layout's later
 * bookkeeping.
 */
package serpro.dbf.door.input.fundos;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.input.AbstractRegistroRepetivel;
import serpro.dbf.door.input.CampoCNPJ;
import serpro.dbf.door.input.CampoCNPJCPF;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.door.input.CampoValor;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.IValidacaoExtraCampo;

public abstract class AbstractRegistroFundos extends AbstractRegistroRepetivel<RXFundos> implements IFundos
{
	public AbstractRegistroFundos(ONDeclaracao declaracao)
	{
		super(declaracao);
	}

	
	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao declaracao)
	{
		List<CampoLinhaTextoContiguo> campos = new ArrayList<CampoLinhaTextoContiguo>();

		// The name strings given here are the keys that getCampoByName uses later in this class
		// and in LayoutFundos, so they must match exactly.
		campos.add(new CampoCNPJ(this,"CNPJ_BENEFICIARIO"));

		campos.add(new CampoCNPJCPF(this,"NI_DOADOR"));

		// o codigo deve ser um dos tipos de doacao validos
		CampoNumero cCodDoacao = new CampoNumero(this,"CODIGO");
		cCodDoacao.adicionaValidacaoExtra(new IValidacaoExtraCampo()
		{
			@Override
			public void interpretaCampo(CampoLinha campo, String valor, String linha) throws ExcecaoInterpretacao
			{
				// getIds leaves out INVALIDO's -1. A code such as 4, which no constant uses, fails
				// here with ErroConteudo, while 11 passes.
				if (!ETipoDoacao.getIds().contains(((CampoNumero)campo).asLong()))
					throw new ErroConteudo(campo);
			}
		});
		campos.add(cCodDoacao);

		CampoValor cValorDoacao = new CampoValor(this,"VALOR_DOACAO");
		// Zero is rejected, so every accepted donation has a nonzero value.
		cValorDoacao.setAceitaZero(false);
		campos.add(cValorDoacao);
		
		return campos;
	}

	/**
	 * Interpreta a linha e adiciona o aviso de valor de doação acima de 50M.
	 * 
	 */
	@Override
	public boolean interpreta(String linha, IStringsLookAhead lookAHead) throws ExcecaoInterpretacao
	{
		// The parent parses first, so the value field holds this line's value before the warning
		// call. The parent's result is returned unchanged.
		boolean interpretou = super.interpreta(linha, lookAHead);

		((CampoValor)getCampoByName("VALOR_DOACAO")).addAvisoValor50M();
		return interpretou;
	}
	
	public ETipoDoacao getTipoDoacao()
	{
		// An unknown code yields ETipoDoacao.INVALIDO, not null, so callers always get a constant.
		return ETipoDoacao.getById(((CampoNumero)getCampoByName("CODIGO")).asLong());
	}
}

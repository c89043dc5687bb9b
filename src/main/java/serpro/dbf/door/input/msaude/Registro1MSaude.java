/*
 * Builds the field list for the contributions record of the MSaude file and adds the rules that
 * the plain field types don't cover. getCampos returns the fields in line order: beneficiary CNPJ,
 * project number, donor CNPJ or CPF, legal basis, benefit type and donation value. Each anonymous
 * IValidacaoExtraCampo runs against its own field when a line is interpreted. The donor check
 * reads the calendar year from the ONDeclaracao given to getCampos, so that declaration must
 * already carry its year when lines are read.
 */
package serpro.dbf.door.input.msaude;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.AbstractRegistroRepetivel;
import serpro.dbf.door.input.CampoCNPJ;
import serpro.dbf.door.input.CampoCNPJCPF;
import serpro.dbf.door.input.CampoEnum;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.door.input.CampoValor;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.IValidacaoExtraCampo;

@Mapeamento(
		registro = IMapMSaude.CONTRIBUICOES.class,
		registroDEC = IMapDEC.MSAUDE$CONTRIBUICOES.class
)
public class Registro1MSaude extends AbstractRegistroRepetivel<R1> implements IMSaude {

	public Registro1MSaude(ONDeclaracao pONDeclaracao) {
		super(pONDeclaracao);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(final ONDeclaracao dec) {

		List<CampoLinhaTextoContiguo> campos = new ArrayList<CampoLinhaTextoContiguo>();

		campos.add(new CampoCNPJ(this, "NI_BENEFICIARIO"));

		// Zero is refused for the project number, as it is for the donation value below.
		CampoNumero projeto = new CampoNumero(this, "PROJETO");
		projeto.setAceitaZero(false);
		campos.add(projeto);

		CampoCNPJCPF ni_doador = new CampoCNPJCPF(this, "NI_DOADOR");
		ni_doador.adicionaValidacaoExtra(new IValidacaoExtraCampo() {

			public void interpretaCampo(CampoLinha pCampo, String pHash, String pDescricaoPrefixoLinha) throws ExcecaoInterpretacao {
				// Example: year 2021 passes for a CNPJ donor but fails the CPF range, and year
				// 2012 passes for a CPF but fails the CNPJ range. A value that is neither CPF nor
				// CNPJ skips both checks.
				long ano_calendario = dec.getAnoCalendario().getConteudo().longValue();

				// pessoa física: anos-calendário de 2012 a 2020
				if (((CampoCNPJCPF) pCampo).isCPF()) {
					if (ano_calendario < 2012L || ano_calendario > 2020L) {
						throw new ErroConteudo(pCampo, "Ano calendário incompatível com contribuinte pessoa física");
					}
				}

				// pessoa jurídica: anos-calendário de 2013 a 2021
				if (((CampoCNPJCPF) pCampo).isCNPJ()) {
					if (ano_calendario < 2013L || ano_calendario > 2021L) {
						throw new ErroConteudo(pCampo, "Ano calendário incompatível com contribuinte pessoa jurídica");
					}
				}
			}
		});
		campos.add(ni_doador);

		// asStringDEC turns the file's code into the DEC code. It scans BaseLegal.allofMSaude for
		// the entry whose id equals asId() and returns that entry's DECid, or throws a bare
		// Exception when no MSaude entry matches.
		CampoLinhaTextoContiguo base_legal = new CampoEnum<BaseLegal>(this, "BASE_LEGAL", BaseLegal.class){
			@Override
			public String asStringDEC() throws Exception {
				for (BaseLegal bl: BaseLegal.allofMSaude) {
					if (bl.id().equals(asId())) {
						return bl.DECid();
					}
				}
				throw new Exception();
			}
		};
		((CampoEnum<?>) base_legal).setAceitaZero(true);
		// The field itself accepts zero, but this check still rejects, with ErroConteudo, any code
		// that is not the id of an entry of BaseLegal.allofMSaude. A zero code therefore passes
		// only if some entry has that id.
		base_legal.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			public void interpretaCampo(CampoLinha pCampo, String pHash, String pDescricaoPrefixoLinha) throws ExcecaoInterpretacao {
				CampoEnum<BaseLegal> campo = (CampoEnum<BaseLegal>) pCampo;

				for (BaseLegal bl: BaseLegal.allofMSaude) {
					if (bl.id().equals(campo.asLong())) {
						return;
					}
				}

				throw new ErroConteudo(pCampo);
			}
		});
		campos.add(base_legal);

		CampoLinhaTextoContiguo tipo_beneficio = new CampoEnum<TipoBeneficio>(this, "TIPO_BENEFICIO", TipoBeneficio.class);
		tipo_beneficio.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			public void interpretaCampo(CampoLinha pCampo, String pHash, String pDescricaoPrefixoLinha) throws ExcecaoInterpretacao {
				// A TipoBeneficio constant outside TipoBeneficio.allofMSaude is rejected, so a
				// code that is valid for the enum type can still fail here.
				if (!TipoBeneficio.allofMSaude.contains(((CampoEnum<?>) pCampo).asEnum())) {
					throw new ErroConteudo(pCampo);
				}
			}
		});
		campos.add(tipo_beneficio);

		CampoValor valor_doacao = new CampoValor(this, "VALOR_DOACAO");
		valor_doacao.setAceitaZero(false);
		campos.add(valor_doacao);

		return campos;
	}

	@Override
	public boolean interpreta(String pLinhaTexto, IStringsLookAhead pView) throws ExcecaoInterpretacao {
		// The base parse runs first, so the field holds this line's value. addAvisoValor50M then
		// runs whatever interpretou is, and it is skipped only if the base parse throws.
		boolean interpretou = super.interpreta(pLinhaTexto, pView);

		((CampoValor) super.getCampoByName("VALOR_DOACAO")).addAvisoValor50M();

		return interpretou;
	}

}

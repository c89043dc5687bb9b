/*
 * Validates an ANCINE import file line by line on top of AbstractLayout. doElegeInterpretador
 * picks the record parser for each line and checks it against the allowed order of record types.
 * aoProcessarRegistro then rejects duplicate records. The accepted order is a header 0, then types
 * 1, 2 and 3 in non-decreasing order starting after the header, then the type 9 trailer, after
 * which only a new header on a first line may follow. The duplicate checks keep per-parser hash
 * sets from getrProcessados2 plus a project-to-proponent map, so state builds up across all lines
 * this instance reads.
 */
package serpro.dbf.door.input.ancine;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.AbstractLayout;
import serpro.dbf.door.input.CampoData;
import serpro.dbf.door.input.CampoEnum;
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

@Mapeamento(map = IMapAncine.class)
public final class LayoutANCINE extends AbstractLayout {

    /**
     * Maps a project's text to the first proponent seen for it. Entries last for the life of this
     * layout object, because the first-line reset below touches only the record counters.
     */
    private Map<String, String> projetosProcessados = new HashMap<String, String>();

    /**
     * Builds the layout with no PersisteCallBack.
     */
    public LayoutANCINE(final ONDeclaracao ondec) {
        this(ondec, null);
    }

    public LayoutANCINE(final ONDeclaracao ondec, final PersisteCallBack cb) {
        // registro2() and registro3() read slots 1 and 2 of registrosRepetiveis. They rely on the
        // parent keeping the repeatable records in the order 1, 2, 3 as passed here.
        super(ondec, cb, new Registro9ANCINE(ondec), new Registro1ANCINE(ondec), new Registro2ANCINE(ondec), new Registro3ANCINE(ondec));
    }

    @Override
    protected InterpretadorLinhaTexto<?, ?> doElegeInterpretador(String linha, IStringsLookAhead lh)
            throws ExcecaoInterpretacao,
            LayoutTexto.ErroEleicaoInterpretador {
        final InterpretadorLinhaTexto<?, ?> proximoReconhecedor =
                getInterpretadores().elegeReconhecedorLinha(linha, lh);
        // A null parser means no record type accepted the line. The exception then names the types
        // allowed after the last accepted one, matching the transition table below.
        if (proximoReconhecedor == null) {
            // The message shows the first character of the line, or nothing for an empty line. For
            // example, a line starting with "7" gives "Tipo de Registro inválido [7]".
            String cTipo = (linha.length() >= 1
                    ? linha.substring(0, 1) : "");
            String errEsperado = "Tipo de Registro inválido [" + cTipo + "]. Era esperado ";
            if (getUltimoInterpretador() == null) {
                throw new LayoutTexto.ErroEleicaoInterpretador(errEsperado + registro0().getNome());
            } else if (getUltimoInterpretador().equals(registro0())) {
                throw new LayoutTexto.ErroEleicaoInterpretador(errEsperado + registro1().getNome() + " OU " + registro2().getNome()
                        + " OU " + registro3().getNome());
            } else if (getUltimoInterpretador().equals(registro1())) {
                throw new LayoutTexto.ErroEleicaoInterpretador(errEsperado + registro1().getNome() + " OU " + registro2().getNome()
                        + " OU " + registro3().getNome()
                        + " OU " + registro9().getNome());
            } else if (getUltimoInterpretador().equals(registro2())) {
                throw new LayoutTexto.ErroEleicaoInterpretador(errEsperado + registro2().getNome()
                        + " OU " + registro3().getNome()
                        + " OU " + registro9().getNome());
            } else if (getUltimoInterpretador().equals(registro3())) {
                throw new LayoutTexto.ErroEleicaoInterpretador(errEsperado + registro3().getNome()
                        + " OU " + registro9().getNome());
            } else if (getUltimoInterpretador().equals(registro9())) {
                // After a trailer, a line that is not the first of a new declaration is reported
                // as content past the end of the file. On a first line, a header is expected
                // instead.
                if (!isPrimeiraLinha()) {
                    throw new LayoutTexto.ErroEleicaoInterpretador(errEsperado + " final de arquivo");
                }
                throw new LayoutTexto.ErroEleicaoInterpretador(errEsperado + registro0().getNome());
            }
        }
        // Each new declaration starts the counts of records 1, 2 and 3 from zero.
        if (isPrimeiraLinha()) {
            registro1().zeraNumeroRegistros();
            registro2().zeraNumeroRegistros();
            registro3().zeraNumeroRegistros();
        }
        // The transition table allows only a header at the start, and never allows going back from
        // a higher record type to a lower one.
        boolean transicaoOk = false;
        if (getUltimoInterpretador() == null) {
            if (proximoReconhecedor.equals(registro0())) {
                // Tudo certo, é a primeira linhaTexto do documento...
                transicaoOk = true;
            }
        } else if (getUltimoInterpretador().equals(registro0())) {
            // Pode vir na sequencia:1,2 ou 3
            if (proximoReconhecedor.equals(registro1())
                    || proximoReconhecedor.equals(registro2())
                    || proximoReconhecedor.equals(registro3())) {
                transicaoOk = true;
            }
        } else if (getUltimoInterpretador().equals(registro1())) {
            // After a type 1 line, another type 1 line or any later type may follow, including the
            // trailer. Straight after the header, the trailer is not accepted.
            if (proximoReconhecedor.equals(registro1())
                    || proximoReconhecedor.equals(registro2())
                    || proximoReconhecedor.equals(registro3())
                    || proximoReconhecedor.equals(registro9())) {
                transicaoOk = true;
            }
        } else if (getUltimoInterpretador().equals(registro2())) {
            // Pode vir na sequência: 2,3 ou 9.
            if (proximoReconhecedor.equals(registro2())
                    || proximoReconhecedor.equals(registro3())
                    || proximoReconhecedor.equals(registro9())) {
                transicaoOk = true;
            }
        } else if (getUltimoInterpretador().equals(registro3())) {
            // Pode vir na sequência: 3 ou 9.
            if (proximoReconhecedor.equals(registro3())
                    || proximoReconhecedor.equals(registro9())) {
                transicaoOk = true;
            }
        } else if (getUltimoInterpretador().equals(registro9())) {
            // Abrindo outra declaração: só pode vir registro 0 na primeira linha
            if (proximoReconhecedor.equals(registro0()) && isPrimeiraLinha()) {
                transicaoOk = true;
            }
        }
        // An invalid transition does not throw here. It is stored through setErroMaqEstados and
        // the chosen parser is still returned, so the line is parsed anyway.
        if (!transicaoOk) {
            String sErro = montaMensagemDeTransicaoInvalida(getUltimoInterpretador(), proximoReconhecedor);
            setErroMaqEstados(new ErroInterpretacao(sErro, ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, sErro));
        }
        return proximoReconhecedor;
    }

    @Override
    protected ErroInterpretacao aoProcessarRegistro(
            InterpretadorLinhaTexto<?, ?> reconhecedor,
            ErroInterpretacao errInterpretacao)
            throws ExcecaoInterpretacao {
        // Each record type builds a key object and adds its hashCode to the set that
        // getrProcessados2 keeps for this parser. When add returns false, the line is reported as
        // a duplicate. Because the sets hold hash codes, equal hashes alone decide this.
        if (reconhecedor instanceof Registro1ANCINE) {

            CampoLinha nuProponente = reconhecedor.getCampoByName(IMapAncine.CONTRIBUICOES.NI_PROPONENTE);
            CampoLinha projeto = reconhecedor.getCampoByName(IMapAncine.CONTRIBUICOES.PROJETO);
            CampoLinha doador = reconhecedor.getCampoByName(IMapAncine.CONTRIBUICOES.NI_DOADOR);
            CampoLinha baseLegal = reconhecedor.getCampoByName(IMapAncine.CONTRIBUICOES.BASE_LEGAL);
            CampoLinha tipoBeneficio = reconhecedor.getCampoByName(IMapAncine.CONTRIBUICOES.TIPO_BENEFICIO);
            // The casts require PROJETO, BASE_LEGAL and TIPO_BENEFICIO to be numeric fields.
            // Otherwise a ClassCastException is thrown.
            R1 r1 = new R1(nuProponente.asString(),
                    doador.asString(),
                    ((AbstractCLTCNumber) projeto).asInt(),
                    ((AbstractCLTCNumber) baseLegal).asByte(),
                    ((AbstractCLTCNumber) tipoBeneficio).asByte());

            final Set<Integer> valoresJaModelados = this.getrProcessados2().get(reconhecedor);
            if (!valoresJaModelados.add(r1.hashCode())) {
                throw new ErroDuplicidade(doador, "Doação/Patrocinio/Invetimento cadastrada mais de uma vez.",
                        getnLinha(), true);
            }

            // Um projeto só pode ter um proponente.
            String pr = projeto.asString();
            String np = nuProponente.asString();
            // The first proponent seen for a project wins. For example, if project 123 comes first
            // with proponent A, a later line for 123 with proponent B throws, while another line
            // for 123 with A passes. This runs after the duplicate check, so an exact repeat is
            // reported as a duplicate first.
            if (this.projetosProcessados.containsKey(pr)) {
                if (!this.projetosProcessados.get(pr).equals(np)) {
                    throw new ErroDuplicidade(projeto, "Projeto com mais de um Proponente.",
                            getnLinha(), true);
                }
            } else {
                this.projetosProcessados.put(pr, np);
            }
        } else if (reconhecedor instanceof Registro2ANCINE) {
            //Unicidades do registro 2:
            CampoLinha baseLegal = reconhecedor.getCampoByName(IMapAncine.REMESSAS.BASE_LEGAL);
            CampoLinha cnpjRemetente = reconhecedor.getCampoByName(IMapAncine.REMESSAS.CNPJ_REMETENTE);
            CampoLinha contribuinteEstrangeiro = reconhecedor.getCampoByName(IMapAncine.REMESSAS.CONTRIBUINTE_ESTRANGEIRO);
            CampoLinha cnpjInvestidor = reconhecedor.getCampoByName(IMapAncine.REMESSAS.CNPJ_INVESTIDOR);
            CampoLinha nuBoletoIR = reconhecedor.getCampoByName(IMapAncine.REMESSAS.NU_BOLETO_IR);
            CampoLinha nuReferenciaDevido = reconhecedor.getCampoByName(IMapAncine.REMESSAS.NU_REFERENCIA_DEVIDO);
            CampoLinha nuBoletoIsencao = reconhecedor.getCampoByName(IMapAncine.REMESSAS.NU_BOLETO_ISENCAO);
            CampoLinha dataRemessa = reconhecedor.getCampoByName(IMapAncine.REMESSAS.DT_REMESSA);
            // Builds the remittance key from eight of the record's fields, leaving out the value
            // fields and the country code.
            R2 r2 = new R2(((AbstractCLTCNumber) baseLegal).asByte(),
                    ((AbstractCLTCNumber) cnpjRemetente).asLong(),
                    contribuinteEstrangeiro.asString(),
                    ((AbstractCLTCNumber) cnpjInvestidor).asLong(),
                    ((AbstractCLTCNumber) nuBoletoIR).asLong(),
                    ((AbstractCLTCNumber) nuReferenciaDevido).asLong(),
                    ((AbstractCLTCNumber) nuBoletoIsencao).asLong(),
                    ((CampoData) dataRemessa).asDate());

            final Set<Integer> valoresJaModelados = this.getrProcessados2().get(reconhecedor);

            if (!valoresJaModelados.add(r2.hashCode())) {
                // The message uses the base legal's description, so BASE_LEGAL must be readable
                // both as a number and as a CampoEnum.
                throw new ErroDuplicidade(cnpjRemetente, "Remessa da base legal " + "("
                        + ((CampoEnum) baseLegal).asDescricao() + ") cadastrada mais de uma vez.",
                        getnLinha(), true);

            }
        } else if (reconhecedor instanceof Registro3ANCINE) {
            //Unicidades do registro 3:
            CampoLinha baseLegal = reconhecedor.getCampoByName(IMapAncine.BOLETOS.BASE_LEGAL);
            CampoLinha nuBoleto = reconhecedor.getCampoByName(IMapAncine.BOLETOS.NU_BOLETO);
            CampoLinha dataVencimento = reconhecedor.getCampoByName(IMapAncine.BOLETOS.DT_VENCIMENTO);
            // The boleto key is the base legal, the boleto number and the due date. The balance is
            // left out.
            R3 r3 = new R3(((AbstractCLTCNumber) baseLegal).asByte(),
                    ((AbstractCLTCNumber) nuBoleto).asLong(),
                    ((CampoData) dataVencimento).asDate());
            final Set<Integer> valoresJaModelados = this.getrProcessados2().get(reconhecedor);
            if (!valoresJaModelados.add(r3.hashCode())) {
                throw new ErroDuplicidade(nuBoleto, "Boleto com Prazo de Aplicação Vencido cadastrado mais de uma vez.",
                        getnLinha(), true);
            }
        }
        // Returns the incoming error unchanged. This method adds checks only by throwing
        // ErroDuplicidade.
        return errInterpretacao;
    }

    /**
     * Slot 1 of registrosRepetiveis, following the order given to the super constructor.
     */
    Registro2ANCINE registro2() {

        return ((Registro2ANCINE) registrosRepetiveis[1]);
    }

    /**
     * Slot 2 of registrosRepetiveis, following the order given to the super constructor.
     */
    Registro3ANCINE registro3() {

        return ((Registro3ANCINE) registrosRepetiveis[2]);
    }
}

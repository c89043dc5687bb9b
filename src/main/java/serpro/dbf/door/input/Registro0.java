/*
 * Describes the header record as three fields, each checked against the declaration being
 * processed. getCampos returns them in the order they are added: basic CNPJ, calendar year and
 * informant source. Each field carries an extra validation that throws ErroConteudo with the
 * expected and the informed values when the content disagrees with the declaration.
 */
package serpro.dbf.door.input;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IValidacaoExtraCampo;

@Mapeamento(registro = InterfaceMap.HEADER.class)
final public class Registro0 extends AbstractRegistro {

    public Registro0(ONDeclaracao dec)
    {
        super(dec);
    }

    @Override
    protected List<CampoLinhaTextoContiguo> getCampos(final ONDeclaracao dec) {
        List<CampoLinhaTextoContiguo> lst = new ArrayList<CampoLinhaTextoContiguo>();

        CampoLinhaTextoContiguo c;
        c = new CampoNumero(this,"CNPJ_BASICO");
        c.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
            public void interpretaCampo(CampoLinha campo, String linha, String conteudo)
                    throws ExcecaoInterpretacao {
                // Both sides are compared as long numbers, so a field read as 00123 matches a
                // declaration CNPJ of 123; only the numeric value counts, not leading zeros.
                if (((CampoNumero) campo).asLong() != dec.getCNPJBasico().asLong().longValue())
                    throw new ErroConteudo(campo, "deve ser='"
                                + dec.getCNPJBasico().asString()
                                + "', informado='"+conteudo+"'");
            }
        });
        lst.add(c);
        // The year is parsed and shown with the same four-digit pattern, and ACCoerente checks it
        // against the declaration.
        c = new CampoData(this,"ANO_CALENDARIO","yyyy","yyyy");
        c.adicionaValidacaoExtra(((CampoData)c).new ACCoerente(dec));
        lst.add(c);

        c = new CampoNumero(this,"FONTE_INFORMANTE");
        c.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
            public void interpretaCampo(CampoLinha campo, String linha, String conteudo)
                    throws ExcecaoInterpretacao {
                // The source id is compared numerically; the error message shows the expected id
                // padded to two digits, so id 5 appears as '05'.
                if (((CampoNumero) campo).asLong() != dec.getFonteInformante().id().longValue())
                    throw new ErroConteudo(campo, "deve ser='"
                                + new DecimalFormat("00").format(dec.getFonteInformante().id())
                                + "', informado='"+conteudo+"'");
            }
        });
        lst.add(c);

        return lst;
    }

}

/*
 * Feeds the declaration report a single row whose fields are nested bean data sources, one for
 * each list the template asks for by field name. The constructor takes the DadosDeclaraveis holder
 * and the fonte informante. next yields that one row, and getFieldValue then uses the fonte to
 * choose which getter of the holder backs the requested field.
 */
package serpro.dbf.door.output.reports;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import serpro.dbf.app.Fontes;

/**
 * Data source especifico para gerar a declaracao
 * 
 * 
 */
public class JRDeclaracaoDataSource implements JRDataSource {
  /**
   * Flips to true on the first next call, so next answers true once and false on each later call;
   * nothing in the class resets it.
   */
  private boolean noNext = false;
  private final Fontes fonte;
  private final DadosDeclaraveis dadosDeclaraveis;

  public JRDeclaracaoDataSource(DadosDeclaraveis dadosDeclaraveis,
      Fontes fonte) {
    this.dadosDeclaraveis = dadosDeclaraveis;
    this.fonte = fonte;
  }

  public boolean next() throws JRException {
    boolean temProximo;
    if (noNext) {
      temProximo = false;
    } else {
      temProximo = true;
      noNext = true;
    }
    return temProximo;
  }

  public Object getFieldValue(JRField field) throws JRException {
    // JRDataSourceContribuicoes is served for every fonte, ahead of the switch. A new data source
    // is built on each call, and the false flag maps fields by bean property name rather than by
    // field description.
    if ("JRDataSourceContribuicoes".equals(field.getName())) {
      return new JRBeanCollectionDataSource(dadosDeclaraveis
          .getContribuicoes(), false);
    }

    // Each case returns, so control passes the switch only for a fonte not listed here; a null
    // fonte makes the switch throw NullPointerException. Inside a case, any field name not matched
    // yields null.
    switch (fonte) {
    case MIN_SAUDE:
    case MIN_EDUCACAO:
    case MIN_DESENVSOCIAL:
      if ("JRDataSourceCertificacoes".equals(field.getName())) {
        return new JRBeanCollectionDataSource(dadosDeclaraveis
            .getCertificacoes(), false);
      } else if ("JRDataSourceAtipicos".equals(field.getName())) {
        return new JRBeanCollectionDataSource(
            dadosDeclaraveis.getAtipicos(), false);
      } else {
        return null;
      }
    case FUNDOS:
      if ("JRDataSourceContribuicoes2".equals(field.getName()))
        return new JRBeanCollectionDataSource(dadosDeclaraveis
            .getContribuicoes2(), false);
      else
        return null;
    case MIN_ESPORTE:
      return null;
    case MIN_CULTURA:
      if ("JRDataSourceValesCultura".equals(field.getName()))
        return new JRBeanCollectionDataSource(dadosDeclaraveis
            .getValesCultura(), false);
      else
        return null;
    case ANCINE:
      if ("JRDataSourceRemessas".equals(field.getName()))
        return new JRBeanCollectionDataSource(dadosDeclaraveis
            .getRemessaANCINE(), false);
      else if ("JRDataSourceBoletos".equals(field.getName()))
        return new JRBeanCollectionDataSource(dadosDeclaraveis
            .getBoletoANCINE(), false);
      else
        return null;
    case MIN_TRANSPORTES:
    case MIN_MINASENERGIA:
    case MIN_INTEGRACAONACIONAL:
    case SEC_EPORTOS:
    case MIN_CIDADES:
    case SEC_ACIVIL:
      if ("JRDataSourceReidi".equals(field.getName()))
        return new JRBeanCollectionDataSource(dadosDeclaraveis.getReidi(),
            false);
      else
        return null;
    }
    assert false : fonte;
    return null;
  }
}

/*
 * Holds the donation fund entries of the DADOS_DOACAO form. Its pendency check is skipped entirely
 * when the root declaration's captacao is VALIDACAO. Otherwise the inherited checks run, and a
 * warning is added when the list is empty.
 */
package serpro.dbf.negocio;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFs;
import serpro.ppgd.negocio.ColecaoEx;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.informacao.InfoGenerica;

/**
 * Colecao de {@link ONBeneficiosFundos}
 */
@SuppressWarnings("rawtypes")
public class CONBeneficiosFundos extends ColecaoEx<ONBeneficiosFundos> {

    /**
     * Construtor padrao
     */
    public CONBeneficiosFundos() {
        // No parent object; delegates to the class-based constructor.
        this(null);
    }

    /**
     * Construtor 
     * @param objetoPai
     */
    public CONBeneficiosFundos(ObjetoNegocio objetoPai) {
        this(ONBeneficiosFundos.class,objetoPai);
    }

    public CONBeneficiosFundos(Class<ONBeneficiosFundos> colecao, ObjetoNegocio objetoPai) {
        super(colecao, objetoPai);
        setFicha(DBFConstantes.Ficha.DADOS_DOACAO.name());
        setOrdemNome(1);
    }

    @Override
    public String getNomeObjetoNegocio() {
        return DBFConstantes.Ficha.DADOS_DOACAO.getNome();
    }
    
	/**
	 * Nao faz nenhuma validacao se a captacao for de Validacao 
	 */
	@Override
	public List<Pendencia> verificarPendencias(boolean recursivo,
	        int severidadeMinima, int severidadeMaxima) {

		List<Pendencia> saida = new ArrayList<Pendencia>();
		
		// The root object must be an ONDeclaracao, or this cast fails.
		ONDeclaracao nota = (ONDeclaracao) this.getObjetoNegocioRoot();
		if (DBFConstantes.Captacao.VALIDACAO.equals(nota.getCaptacao())) {
		    // Returns a fresh, empty, modifiable list.
		    return saida; 
		}
	    
		// The inherited result comes first, and the empty-list warning is appended to it. The list
		// returned by the superclass must therefore accept additions.
		saida = super.verificarPendencias(recursivo,severidadeMinima,severidadeMaxima);
		// Avisa quando nenhuma doacao foi informada
        if (recuperarListaEx().isEmpty()) {
            // Severity 3 with sequence -1, because the warning refers to the whole collection and
            // not to a single entry.
            saida.add(new Pendencia(
                    (byte) 3, 
                    new InfoGenerica(this, "Doações", getFicha()), 
                    "",
                    DBFs.getmsg("validacao.doacoes.nenhuma"),
                    -1));
        }

		return saida;
	}
    
}

/*
 * Stores an enum constant as its numeric id inside a Longo and maps the id back to a constant of E
 * through Identifiable.id(). An optional subset narrows which ids count as valid. Reading a report
 * field rejects ids outside that set, and producing report text yields the matching constant's
 * description.
 */
package serpro.ppgd.negocio.informacao;

import java.util.EnumSet;

import serpro.dbf.door.Identifiable;
import serpro.ppgd.formatosexternos.txt.CampoTXT;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public class Enumeracao<E extends Enum<E> & Identifiable> extends Longo {

	private Class<E> eclasse;
	private EnumSet<E> subConjunto;

	public Enumeracao(Class<E> eclasse) {
		this.eclasse = eclasse;
	}

	public Enumeracao(Class<E> eclasse, EnumSet<E> subConjunto) {
		this.eclasse = eclasse;
		this.subConjunto = subConjunto;
	}

	public boolean isContido() {

		// With a subset, only its members are accepted; without one, any constant of the enum
		// class is. Empty content makes asLong throw NumberFormatException.
		if (subConjunto != null) {
			for (Enum<E> e : subConjunto) {
				if (((Identifiable) e).id().longValue() == this.asLong().longValue()) {
					return true;
				}
			}
		} else {

			Enum<E>[] ars = eclasse.getEnumConstants();

			for (Enum<E> rule : ars) {
				if (((Identifiable) rule).id().longValue() == this.asLong().longValue()) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean iscontido(EnumSet<E> lista) {

		// True only when the id passes isContido and also matches a member of lista, so an id
		// outside the subset fails even if lista holds it.
		if (this.isContido()) {
			for (Enum<E> e : lista) {
				if (((Identifiable) e).id().longValue() == this.asLong().longValue()) {
					return true;
				}
			}
		}

		return false;
	}

	public E asEnum() throws GeracaoTxtException {

		// After the membership check, all constants of eclasse are searched. If the check fails,
		// GeracaoTxtException is thrown carrying the raw content.
		if (this.isContido()) {

			Enum<E>[] list = this.eclasse.getEnumConstants();

			for (Enum<E> e : list) {
				if (((Identifiable) e).id().longValue() == this.asLong().longValue()) {
					return (E) e;
				}
			}
		}

		throw new GeracaoTxtException(asString());
	}

	public void setConteudo(String conteudo) {
		super.setConteudo(conteudo);
	}

	@Override
	public void setConteudoRelatorio(CampoTXT campoTXT)
			throws GeracaoTxtException {
		super.setConteudoRelatorio(campoTXT);
		// The content is already stored before this check, so an invalid id stays set when the
		// exception is thrown.
		if (!this.isContido()) {
			throw new GeracaoTxtException(this.asString());
		}
	}

	@Override
	public String getConteudoRelatorio() throws GeracaoTxtException {
		return asEnum().descricao();
	}

}

// Stands in for the platform interface serpro.processadortexto.IValidacaoExtraCampo, written from
// its callers in this project: a check a layout adds to a field, run after the field's own checks.
package serpro.processadortexto;

public interface IValidacaoExtraCampo {

	/**
	 * @param campo the field, already interpreted
	 * @param linha the whole line
	 * @param conteudo the field's text as read from the line
	 */
	void interpretaCampo(CampoLinha campo, String linha, String conteudo) throws ExcecaoInterpretacao;
}

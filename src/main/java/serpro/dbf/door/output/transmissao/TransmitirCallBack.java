package serpro.dbf.door.output.transmissao;

import java.io.File;

/**
 * Supplies the file and the certificate choice for a transmission.
 */
public interface TransmitirCallBack {
	/**
	 * Determina o caminho do arquivo a ser transferido para o servidor da
	 * Receita Federal pelo ReceitaNetJava.
	 * 
	 * @return caminho para o arquivo DEC.
	 */
	public abstract File getArquivoTransmissao();

	/**
	 * Determina se o modo de transferência deve ser com certificado digital.
	 * 
	 * @return true: Com certificado digital. false: Sem certificado digital.
	 */
	public abstract boolean getTransmitirComCertificadoDigital();
}

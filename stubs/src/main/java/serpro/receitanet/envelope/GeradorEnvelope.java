// Stands in for the delivery program's class serpro.receitanet.envelope.GeradorEnvelope, written from its
// callers in this project: gathers the values of the envelope (see Envelope for its format) and
// appends it to the declaration file.
package serpro.receitanet.envelope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class GeradorEnvelope extends Envelope {

	public void setSistema(String sistema) {
		this.sistema = sistema;
	}

	public void setCodigoTipoArquivo(int codigo) {
		this.codigoTipoArquivo = codigo;
	}

	public void setVersaoPGD(Integer versao) {
		this.versaoPGD = versao.intValue();
	}

	public void setExercicioPGD(String exercicio) {
		this.exercicioPGD = exercicio;
	}

	public void setExercicioArquivo(String exercicio) {
		this.exercicioArquivo = exercicio;
	}

	public void setCompetencia(int ano, int mes) {
		this.anoCompetencia = ano;
		this.mesCompetencia = mes;
	}

	/** NI of the declarant and its kind (1 CPF, 2 CNPJ). */
	public void setNI(String ni, int tipo) {
		this.ni = ni;
		this.tipoNI = tipo;
	}

	/** Name of the declarant; the second name (abbreviated) is not kept by this envelope. */
	public void setNome(String nome, String nomeAbreviado) {
		this.nome = nome;
	}

	public void setRetificadora(int retificadora) {
		this.retificador = retificadora;
	}

	public void setUF(String uf) {
		this.uf = uf;
	}

	public void setDesenvolvimento(boolean desenvolvimento) {
		this.desenvolvimento = desenvolvimento;
	}

	public void setCertificavel(boolean certificavel) {
		this.certificavel = certificavel;
	}

	public void setPendenciaUpload(String pendencia) {
		this.pendenciaUpload = pendencia;
	}

	public void setAreaReservada(byte[] area) {
		this.areaReservada = area;
	}

	public void setControleRFB(long controle) {
		this.controleRFB = controle;
	}

	public void setHashArquivo(byte[] hash) {
		this.hashArquivo = hash;
	}

	/** Appends the envelope line to the file; the content before it is what CTRL/HASH describe. */
	public void anexarEnvelope(File arquivo) throws ExcecaoEnvelope, IOException {
		if (!arquivo.isFile())
			throw new ExcecaoEnvelope("Arquivo " + arquivo.getName() + " não existe");
		this.tamanho = arquivo.length();
		try (FileOutputStream out = new FileOutputStream(arquivo, true)) {
			out.write((linha() + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		}
	}
}

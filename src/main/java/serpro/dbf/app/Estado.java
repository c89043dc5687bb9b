/*
 * Enum of display states, each pairing a label with an icon that is loaded from the classpath when
 * the class initializes. ORIGINAL and RETIFICADORA take their labels from the matching Tipos
 * constants, so their text follows that enum.
 */
package serpro.dbf.app;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.util.ImageUtils;

public enum Estado {

	ORIGINAL(Tipos.ORIGINAL.descricao(),new ImageIcon(
			UtilitariosArquivo.localizaArquivoEmClasspath("/icones/irpf-original.png"))),

	RETIFICADORA(Tipos.RETIFICADORA.descricao(),new ImageIcon(
			UtilitariosArquivo.localizaArquivoEmClasspath("/icones/irpf-retificadora.png"))),

	GRAVADA("Gravada", new ImageIcon(
			UtilitariosArquivo.localizaArquivoEmClasspath("/icones/gravada.png"))),

	TRANSMITIDA("Transmitida", new ImageIcon(
			UtilitariosArquivo.localizaArquivoEmClasspath("/icones/transmitida.png"))),

	// transparent placeholder icon with the same height as the other icons
	NULA("", 
		 new ImageIcon(ImageUtils.makeColorTransparent(new BufferedImage(1,
								RETIFICADORA.getIcone().getIconHeight(), BufferedImage.TYPE_INT_RGB),
							new Color(0, 0, 0))));

	/**
	 * Only the constructor sets this field. NULA reads RETIFICADORA's icon height while the
	 * constants are still being built. That works because enum constants are created in
	 * declaration order, so NULA must stay after RETIFICADORA.
	 */
	private ImageIcon icone;
	private String nome;
	
	public ImageIcon getIcone() {
		return icone;
	}

	private Estado(String nome, ImageIcon icone) {
		this.nome = nome;
		this.icone = icone;
	}

	public String getNome() {
		return nome;
	}
	
	

}

/*
 * Shows a read-only window with a slice of a text file. setArquivo reads lines near a byte offset
 * through FileUtils and turns them into one HTML block, with a seven-digit number in front of each
 * line. It bolds the middle line and paints a field's column span on that line in red. The panes
 * are built once from the constructor through initialize, so setArquivo and setInformacao must run
 * only after construction. A ruler in the scroll pane's column header shares the pane's monospaced
 * font, and a caret listener reports the caret's column in lCaret.
 */
package serpro.dbf.gui.dialogos;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import serpro.dbf.gui.GUIs;
import serpro.dbf.negocio.PendenciaArquivo;
import serpro.util.FileUtils;

public class VGVisualizarLinhaArquivo extends AbstractDialogDBF{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Monospaced, so every character has the same width; the ruler alignment and the column
	 * arithmetic in lLinhasCaretUpdate depend on that.
	 */
	private final static Font FONTE_LINHAS = new Font("Courier New", Font.PLAIN, 14);
	   
	private JPanel jContentPane = null;
	private JLabel lNomeArq = null;
	private JTextField edNomeArquivo= null;
	private JPanel pVisualizacao= null;
	private JPanel pMensagem = null;
	private JLabel lInformacao = null;
	private JScrollPane spVisualizacao = null;
	private String informacao;
	private JLabel lReguaHor = null;
	private JTextPane textPane = null;
	private JLabel lCaret = null;
	/**
	 * Set by setArquivo to one less than the first line number shown.
	 */
	private int nroLinhaInicio;
	/**
	 * True while lLinhasCaretUpdate is running, so a caret event raised during that handling
	 * returns at once.
	 */
	private boolean fazendoAjusteCaret = false;
	private JPanel pRegua = null;
	
	   
    public String getHelpId() {
        return "Verificar_Pendencias";
    }
    public VGVisualizarLinhaArquivo() {
        super();
        initialize();
    }
    /**
     * The dialog's default action delegates to confirmar from the superclass.
     */
    public void acionaAcaoPadrao(){
        confirmar();
    }
	/**
	 * @param informacao the informacao to set
	 */
	public void setInformacao(String informacao) {
		this.informacao = informacao;
		// A null message hides the whole panel but leaves the label's old text in place, so
		// showing the panel again needs a new non-null value.
		pMensagem.setVisible(informacao != null);
		if( informacao != null ){
			lInformacao.setText(informacao);
		}
	}
	/**
	 * @return the informacao
	 */
	public String getInformacao() {
		return informacao;
	}
	
	/**
	 * @param qtdLinhas
	 * @throws IOException 
	 */
	public void setArquivo(File f, int nroLinha, long byteInicial, int qtdLinhas, Point colsCampo) throws IOException{		
	
		// Numbering starts qtdLinhas lines before nroLinha. For example, nroLinha 100 with
		// qtdLinhas 3 starts at 97, so when the read returns 7 lines the middle one (index 3) is
		// numbered 100.
		nroLinhaInicio = nroLinha - qtdLinhas - 1;
	    nroLinha = nroLinha - qtdLinhas;
		
		edNomeArquivo.setText(f.getPath());
		String msg = "", linha, sNumero;
		
		// The size of the returned array decides how many rows are drawn, and the middle index is
		// taken from it, not from qtdLinhas.
		String[] linhas = FileUtils.extraiParteArquivoTexto(f, byteInicial, qtdLinhas, qtdLinhas);
		
		msg = "<html><pre>";
	    for (int i = 0; i < linhas.length; i++) {
			
			linha = linhas[i];
			// A null entry prints as -X- so its row and its number still appear.
			if(linha==null){
				linha = "-X-";
			}
			
			// Numbers of zero or below print as seven blanks, the same width as the padded format.
			// For example, 42 becomes 0000042. Numbers longer than seven digits are not cut, so
			// they push that row's text to the right.
			if(nroLinha > 0 ){
				sNumero = new DecimalFormat("0000000").format(nroLinha); 
			}else{
				sNumero ="       ";
			}
			
			// Only the middle row, index length/2, is bolded, and only that row can carry the
			// field highlight.
			if(i==(linhas.length>>1)){
				msg +=	"<font color=\"#0000ff\"><b>"+sNumero+":</b> </font>";
				// A start column of zero or below means the row is bolded without a red span.
				if(colsCampo!=null && colsCampo.x>0){
					
					// Columns past the end of the line are clamped to its length, which changes
					// the Point passed in. For example, on "abc" with x=5 and y=9 both become 3
					// and only "c" turns red. An empty line clamps x to 0 and falls to the plain
					// bold branch.
					if(colsCampo.x > linha.length()){
						colsCampo.x = linha.length();
						System.out.println("Linha problematica..:\n" +linha);
					}
					if(colsCampo.y > linha.length()){
						colsCampo.y = linha.length();
					}							

					if(colsCampo.x>0 && colsCampo.y>0 ){
						// The red span starts at index x-1, so x is a 1-based start column, and
						// ends before index y, so y is the inclusive end column. Example: on
						// "abcdefg" with x=3 and y=5, the red span covers "cde". The text around
						// the tags is escaped, so the file's own characters show as they are.
						msg += "<b>"+emHtml(linha.substring(0, colsCampo.x-1))+"<font color=\"#ff0000\" bgcolor=\"#FFEBCD\">"
								+emHtml(linha.substring(colsCampo.x-1, colsCampo.y))+"</font>"+emHtml(linha.substring(colsCampo.y))+"</b>"+"<br>";
					}else{
						msg += "<b>"+emHtml(linha)+"</b>"+"<br>";
					}
				}else{
					msg += "<b>"+emHtml(linha)+"</b>"+"<br>";									
				}
			}else{						
				msg +=	"<font color=\"#0000ff\">"+sNumero+": </font>";
				// Escaped so that characters such as < in the file are not read as markup by the
				// pane.
				msg +=  emHtml(linha)+"<br>";
			}
			nroLinha++;
		}
		msg +=  "</pre></html>";
		// Replaces the whole content of the pane. The pane's type is text/html, so the tags
		// render.
		getTextPane().setText(msg);
	}
	
	/**
	 * @param qtdLinhas
	 * @throws IOException 
	 */
	public void setArquivo(File f, PendenciaArquivo pa, int qtdLinhas) throws IOException{		
		
		// Renders the same way as the other overload, taking the line number, byte offset and
		// field columns from the PendenciaArquivo.
		int nroLinha = pa.getNroLinha();
		
		Point colsCampo = pa.getColsCampo();
		
		nroLinhaInicio = nroLinha - qtdLinhas - 1;
	    nroLinha = nroLinha - qtdLinhas;
		
		edNomeArquivo.setText(f.getPath());
		String msg = "", linha, sNumero;
		
		String[] linhas = FileUtils.extraiParteArquivoTexto(f, pa.getByteInicialLinha(), qtdLinhas, qtdLinhas);
		
		msg = "<html><pre>";
	    for (int i = 0; i < linhas.length; i++) {
			
			linha = linhas[i];
			if(linha==null){
				linha = "-X-";
			}
			
			if(nroLinha > 0 ){
				sNumero = new DecimalFormat("0000000").format(nroLinha); 
			}else{
				sNumero ="       ";
			}
			
			if(i==(linhas.length>>1)){
				msg +=	"<font color=\"#0000ff\"><b>"+sNumero+":</b> </font>";
				if(colsCampo!=null && colsCampo.x>0){
					
					if(colsCampo.x > linha.length()){
						// This clamp writes into the Point object that getColsCampo returned.
						colsCampo.x = linha.length();
						System.out.println("Linha problematica..:\n" +linha);
					}
					if(colsCampo.y > linha.length()){
						colsCampo.y = linha.length();
					}							

					if(colsCampo.x>0 && colsCampo.y>0 ){
						// Same rule as the other overload: x is the 1-based start column and y
						// the inclusive end column, and the text around the tags is escaped.
						msg += "<b>"+emHtml(linha.substring(0, colsCampo.x-1))+"<font color=\"#ff0000\" bgcolor=\"#FFEBCD\">"
								+emHtml(linha.substring(colsCampo.x-1, colsCampo.y))+"</font>"+emHtml(linha.substring(colsCampo.y))+"</b>"+"<br>";
					}else{
						msg += "<b>"+emHtml(linha)+"</b>"+"<br>";
					}
				}else{
					msg += "<b>"+emHtml(linha)+"</b>"+"<br>";									
				}
			}else{						
				msg +=	"<font color=\"#0000ff\">"+sNumero+": </font>";
				msg +=  emHtml(linha)+"<br>";
			}
			nroLinha++;
		}
		msg +=  "</pre></html>";
		getTextPane().setText(msg);
	}

	/**
	 * The text with the characters that HTML reads as markup (&amp;, &lt;, &gt;) written as
	 * entities, so it shows as it is.
	 */
	public static String emHtml(String texto) {
		// The & is replaced first, because otherwise the & inside the &lt; and &gt; just written
		// would be escaped a second time.
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	protected void lLinhasCaretUpdate(CaretEvent e) {
		if(fazendoAjusteCaret) {
			return;
		}
		// Set before any work and cleared in finally, so an event fired while the caret is made
		// visible is skipped and a failure cannot block later events.
		fazendoAjusteCaret = true;
		try{			
			FontMetrics fontMetrics = getTextPane().getFontMetrics( getTextPane().getFont() );
			// One character cell is the width of "." by the font's line height.
			Dimension d = new Dimension(fontMetrics.stringWidth( "." ), fontMetrics.getHeight());
			Rectangle r = getTextPane().modelToView(e.getDot());

			// The column is x divided by the cell width, minus 8, floored at 0. For example, with
			// 8-pixel cells and x=80 the label shows 2. Each line starts with the nine-character
			// prefix "0000000: ", which this subtraction offsets against.
			r.x = Math.max( r.x / d.width - 8, 0);
			r.y = Math.max( r.y / d.height + nroLinhaInicio, 0);
			lCaret.setText("Coluna: " +r.x);
			
			// Makes the caret and selection visible, since the pane is not editable.
			getTextPane().getCaret().setVisible(true);
			getTextPane().getCaret().setSelectionVisible(true);
		}catch (Exception ex){
			lCaret.setText("Posicione o ponteiro do mouse.");
		}finally{
			fazendoAjusteCaret=false;
		}
		return;
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Fixed starting size, with the content pane built in full here.
		this.setSize(new Dimension(602, 480));
		this.setTitle("Visualização parcial de Arquivo");
		this.setContentPane(getJContentPane());
	}
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints11.gridy = -1;
			gridBagConstraints11.gridx = -1;
			// lCaret must exist before getPVisualizacao runs below, because that method adds it to
			// the view panel.
			lCaret = new JLabel();
			lCaret.setText("lin: col:");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.NORTH;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints3.gridy = 4;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.insets = new Insets(5, 4, 4, 4);
			gridBagConstraints1.gridy = 2;
			// Row 3 holds the file view and is the only row with weighty, so it takes all the
			// extra height.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(0, 8, 0, 8);
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.insets = new Insets(0, 8, 0, 8);
			gridBagConstraints8.gridy = 0;
			lNomeArq = new JLabel();
			lNomeArq.setText("Arquivo");
			lNomeArq.setFont(new Font("Tahoma", Font.BOLD, 11));
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(lNomeArq, gridBagConstraints8);
			jContentPane.add(getEdNomeArquivo(), gridBagConstraints2);
			jContentPane.add(getPVisualizacao(), gridBagConstraints);
			// The message panel goes in row 2, above the view. setInformacao hides it when there
			// is no message.
			jContentPane.add(getPMensagem(), gridBagConstraints1);
			// Row 4 holds the OK button from the superclass.
			jContentPane.add(getBtOk(), gridBagConstraints3);
		}
		return jContentPane;
	}
	/**
	 * This method initializes edNomeArquivo	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getEdNomeArquivo() {
		if (edNomeArquivo == null) {
			edNomeArquivo = new JTextField();
			// Shows the path of the file that setArquivo received and cannot be edited.
			edNomeArquivo.setEditable(false);
		}
		return edNomeArquivo;
	}
	/**
	 * This method initializes pVisualizacao	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPVisualizacao() {
		if (pVisualizacao == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.insets = new Insets(0, 6, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints4.gridx = 0;
			pVisualizacao = new JPanel();
			pVisualizacao.setLayout(new GridBagLayout());
			pVisualizacao.setBorder(GUIs.border("Visualização"));
			pVisualizacao.setBackground(Color.white);
			pVisualizacao.add(getSpVisualizacao(), gridBagConstraints4);
			// The column label sits in row 4 of the inner panel, under the scroll pane.
			pVisualizacao.add(lCaret, gridBagConstraints5);
		}
		return pVisualizacao;
	}
	/**
	 * This method initializes pMensagem	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPMensagem() {
		if (pMensagem == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints5.gridy = 0;
			lInformacao = new JLabel();
			lInformacao.setText("lInformacao");
			pMensagem = new JPanel();
			pMensagem.setLayout(new GridBagLayout());
			pMensagem.setBorder(GUIs.border("Informação"));
			pMensagem.setBackground(Color.white);
			pMensagem.add(lInformacao, gridBagConstraints5);
		}
		return pMensagem;
	}
	/**
	 * This method initializes spVisualizacao	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getSpVisualizacao() {
		if (spVisualizacao == null) {
			spVisualizacao = new JScrollPane();
			spVisualizacao.setBackground(Color.white);
			spVisualizacao.setViewportView(getTextPane());
			// A column header stays in place during vertical scrolling and moves sideways with the
			// text, so the ruler stays over the columns.
			spVisualizacao.setColumnHeaderView(getPRegua());
		}
		return spVisualizacao;
	}
	/**
	 * This method initializes textPane	
	 * 	
	 * @return javax.swing.JTextPane	
	 */
	private JTextPane getTextPane() {
		if (textPane == null) {
			textPane = new JTextPane();
			textPane.setBackground(new Color(254,255,233));
			textPane.setCursor(new Cursor(Cursor.TEXT_CURSOR));
			// The content type is set before any text, so the HTML from setArquivo renders instead
			// of showing raw. The sample text here is replaced on the first setArquivo call.
			textPane.setContentType("text/html");
			textPane.setText("teste linha 1 <br>linh2<br> teste linh2");
			textPane.setFont(FONTE_LINHAS);
			textPane.setEditable(false);
			// Every caret move, including a click in the non-editable pane, goes to
			// lLinhasCaretUpdate.
			textPane.addCaretListener(new CaretListener() { 
				public void caretUpdate(CaretEvent e) {
					lLinhasCaretUpdate(e);
				} 
			});

		}
		return textPane;
	}
	/**
	 * This method initializes pRegua	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPRegua() {
		if (pRegua == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(0, 3, 0, 0);
			pRegua = new JPanel();
			pRegua.setLayout(new GridBagLayout());
			// A one-pixel line under the ruler separates it from the text.
			pRegua.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.black));
			pRegua.setBackground(Color.white);
			pRegua.add(getlReguaHor(), gridBagConstraints9);
		}
		return pRegua;
	}
	/**
	 * This method initializes lReguaHor	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getlReguaHor() {
		if (lReguaHor == null) {
			lReguaHor = new JLabel();
			// The ruler has two rows: tens digits over units digits. The second row opens with "nº
			// linha ", nine characters like "0000000: ", so its first 1 stands over text column 1.
			// In the first row the 1 is at position 19, above text column 10.
			lReguaHor.setText("<html><pre>" +
								"                  1         2         3         4         5         6         7" +
								"         8         9         0         1         2         3         4         5" +
				                "         6         7        8         9         0         1         2         3" +
				                "         4         5         6         7         8         9         0<br>" +
								"<font color=\"#0000ff\">nº linha</font> " +
								"1234567890123456789012345678901234567890123456789012345678901234567890123" +
								"4567890123456789012345678901234567890123456789012345678901234567890123456" +
								"7890123456789012345678901234567890123456789012345678901234567890123456789" +
								"0123456789012345678901234567890" +
								"</pre></html>");
			lReguaHor.setOpaque(true);
			lReguaHor.setBackground(Color.white);
			// Uses the same font as the pane, which the alignment with the text columns depends
			// on.
			lReguaHor.setFont(FONTE_LINHAS);
		}
		return lReguaHor;
	}
}

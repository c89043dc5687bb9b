package serpro.dbf.app;

import java.awt.Color;

import serpro.dbf.door.Identifiable;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * 
 * Esta classe define algumas constantes importantes da aplicacao
 *
 */
public final class DBFConstantes {

	/**
	 * Siga do programa
	 */
	public static final String SIGLA = "DBF";
	
	/**
	 * Nome do programa
	 */
	public static final String NOME = "Declaração de Benefícios Fiscais";
	
	/**
	 * Codigo do programa
	 */
	public static final int CODIGO = 2126;
	
	/**
	 * Numero da versao do programa
	 */
	public static final int _VERSAO = 7;

	/**
	 * Numero da revisao do programa 
	 */
	public static final int _SUBVERSAO = 0;

	/**
	 * Numero do release do programa
	 */
	public static final int _RELEASE = 3;

	/**
	 * Numero do build do programa.
	 * O build é o número extraído do arquivo "build.release".
	 */
	public static final String _BUILD = DBFs.getRelease();
	
	
	/**
	 * Versao toda no padrao XX.Y.Z
	 */
	public static final String VERSAO$R = _VERSAO + "." + _SUBVERSAO + "." + _RELEASE;

	/*
	 * O número da versão não leva o nº do release.
	 */
	public static final String VERSAO = _VERSAO + "." + _SUBVERSAO;
	
	
	/**
	 * Versao minima exigida pelo RecNet.
	 *
	 * @deprecated - não é utilizado para DBF
	 */
	@Deprecated
	public static final int versaoMinimaRecNet = Integer.parseInt(FabricaUtilitarios.getProperties().getProperty("versaoMinimaRecNet","2011001") ) ;
	

	/*
	 * Instrução Normativa relacionada ao Programa DBF
	 */
	public static final String IN= "arts. 4° e 5° da Instrução Normativa RFB n° 1.307, de 27 de dezembro de 2012";

	/**
	 * Ano-calendário mínimo permitido na aplicação
	 * 
	 */
	public static final int AC$MINIMO = 2002;

	/**
	 * Ano-calendário máximo permitido na aplicação
	 * 
	 */
	public static final int AC$MAXIMO = 2100;
	
	/**
	 * Ano-calendário a partir do qual é obrigatória a informação do
	 * Representante Legal.
	 * 
	 */
	public static final int AC$EXIGE_REPESENTANTELEGAL = 2010;
	
	/**
	 * Extensão dos arquivos com formato DBF.
	 */
	public static final String EXT$DEC = "dec";
	
	/**
	 * Extensão dos arquivos backup para DBF.
	 */
	public static final String EXT$BAK = "dbk";

	/**
	 * Extensão dos arquivos com formato recibo DBF.
	 */
	public static final String EXT$REC = "REC";

	/**
	 * Built once when the class loads, from the application path with the lock file name appended
	 * directly, so the path is expected to end with a separator.
	 */
	public static final String ARQUIVO_LOCK = UtilitariosArquivo.getPathAplicacao() + "DBF.TryLock";	
	
	/**
	 * Depends on Versoes.Atual, so that must be loadable whenever this class is first touched.
	 */
	public static final String TMP_PREFIX = "DBF" + Versoes.Atual.getVersaoApp();
	
	/**
	 * Quantidade máxima de pendências que serão exibidas na Ficha Pendência.
	 */
	public static final int QTD_MAX_PENDENCIAS = 500;
	
	/**
	 * Despite the name, this is a CRLF line terminator, not an end-of-file marker.
	 */
	public static final String EOF = "\r\n";
	
	
	/**
	 * Enumeracao com a descricao dos tipos de captacao de doacoes possíveis
	 */
	public enum Captacao implements Identifiable{

		/**
		 * Ids and siglas must stay unique, because bySigla and byId return the first match.
		 */
		DIGITACAO(new Long(0L), "D","Digitação em formulário"), 
		VALIDACAO(new Long(1L), "V","Validação de arquivo"); 

		private Long id;
		private final String sigla;
		private String descricao;

		@Override
		public Long id() {
			return id;
		}
		

		/**
		 * Retorna a sigla referente ao tipo de captação.
		 * 
		 * @return A sigla.
		 */
		public String sigla() {
			return sigla;
		}
		

		/**
		 * Retorna a descrição do tipo de captação.
		 * 
		 * @return A descrição.
		 */
		@Override
		public String descricao() {
			return descricao;
		}
		

		/**
		 * Fields are set in the constructor only, so each constant's values are fixed for the life
		 * of the JVM.
		 */
		private Captacao(Long id, String sigla, String descricao) {
			this.sigla = sigla;
			this.descricao = descricao;
			this.id = id;
		}


		/**
		 * Retorna o tipo de captação dado sua sigla.
		 * 
		 * @param sigla
		 * @return O tipo de captação correspondente.
		 * @throws IllegalArgumentException Erro ao localizar dado sigla.
		 * 
		 */
		public static Captacao bySigla(String sigla) throws IllegalArgumentException {
			// Matching is case-sensitive, so "d" does not find DIGITACAO.
			for (Captacao tipo : Captacao.values()) {
				if (tipo.sigla.equals(sigla)) {
					return tipo;
				}
			}
			// Unknown siglas fail with the sigla itself as the message, and a null sigla also
			// falls through to here.
			throw new IllegalArgumentException(sigla);
		}


		/**
		 * Compares with Long.equals, so an Integer argument never matches even when it holds the
		 * same number.
		 */
		public static Captacao byId(Long id) throws IllegalArgumentException {
			for (Captacao tipo : Captacao.values()) {
				if (tipo.id.equals(id)) {
					return tipo;
				}
			}
			// A null id reaches this line without a match and then fails with NullPointerException
			// on toString.
			throw new IllegalArgumentException(id.toString());
		}
	}

	public enum Codificacao {
		
		/**
		 * The nome values are charset names passed straight to InputStreamReader and
		 * OutputStreamWriter.
		 */
		ISO88591("ISO-8859-1"),
		UTF8("UTF-8"),
		UTF_16("UTF-16");
		
		
		private String nome;

		private Codificacao (String nome){
			this.nome = nome;
		}
		
		public String getNome() {
			return nome;
		}
		
	}
	
	public enum Impressao {
		RECIBO,
		DECLARACAO
	}
	
	
	/**
	 * Enumeração para definir o tipo de comportamento da Ficha ao ser acionada no
	 * dígrafo da Classe Menus quando no modo de "seleção", geralmente ao acionar
	 * Pendência(s) por meio do dígrafo
	 * 
	 */
	public enum TipoComportamentoSelecaoPendencia {
		AbrirPendencia,
		FecharDialogoRetornandoPendenciaSelecionada;
	}

	public enum PropsObservaveis {
		DECLARACAO_ATUAL
	}
	
	
	
	public enum Ficha{
		
		/**
		 * Menu names come from Acoes.Bamo, so loading Ficha also loads that class.
		 */
		DADOS_CADASTRAIS("Dados Cadastrais", "Dados Cadastrais ", Acoes.Bamo.DADOSCADASTRAIS.getMItemNome(), Color.BLUE ),
		
		DADOS_DOACAO("Benefícios", "Benefícios", Acoes.Bamo.DOACOES.getMItemNome(), Color.GRAY ),

		PENDENCIAS("Pendências da Declaração", "Pendências", Acoes.Bamo.VERIFICA_PENDENCIAS.getMItemNome(), Color.ORANGE ),
		
		/**
		 * RESUMO has an empty menu name and a custom green colour.
		 */
		RESUMO("Resumo", "Resumo", "", new Color (0, 155, 0)),
		
		ARQUIVOS("Arquivos de Benefícios", "Arquivos de Benefícios", "???", Color.GRAY),
	    ;


		private final String nome;

		/**
		 * O nome do nó que representa essa ficha dentro da árvore esquerda do PPGD (PPGDPanel).
		 */
		private  final String nodo;
		
		/**
		 * O nome do menu que aciona a janela dessa ficha para o PPGD.
		 */
		private final String menu;
		
		/**
		 * Cor da fonte do nó que representa essa ficha dentro da árvore esquerda do PPGD (PPGDPanel).
		 */
		private final Color cor;

		private Ficha(String nome, String nodo, String menu, Color cor) {
			this.nome = nome;
			this.nodo = nodo;
			this.menu = menu;
			this.cor = cor;
		}
		
		/**
		 * Looks up by constant name, not by getNome, and returns null instead of throwing for a
		 * null or unknown name.
		 */
		public static Ficha getByName(String name){
			try{
				return Enum.valueOf(Ficha.class, name);
			}catch (Exception e) {
				return null;
			}
		}
		
		/**
		 * Returns the display name, so UI lists show nome rather than the constant name.
		 */
		@Override
		public String toString() {
			return getNome();
		}

		public String getNome() {
			return nome;
		}

		public String getNodo() {
			return nodo;
		}

		public String getMenu() {
			return menu;
		}

		public Color getCor() {
			return cor;
		}
	}

}

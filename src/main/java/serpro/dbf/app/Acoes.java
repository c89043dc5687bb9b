/*
 * Single menu and toolbar action that turns an event's action command into a Bamo constant and
 * runs the matching step. Most constants call a method on the Controle singleton, help constants
 * open a topic through DBFApp, SOBRE shows a modal dialog, and the two display options save a
 * check box state as a preference. Bamo pairs each constant with a name and a display text and
 * derives the action command, button and menu item names from that name with fixed prefixes. A
 * component reaches its case only if its command equals "a_" plus the constant's name.
 */
package serpro.dbf.app;

import java.awt.event.ActionEvent;
import java.util.EnumSet;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

import serpro.dbf.gui.dialogos.VGMostrarSobre;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * Classe que atende as ações dos menus.
 * 
 */
public class Acoes extends AbstractAction {

    private static final long serialVersionUID = 1L;

    /**
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // A null or unknown command yields INVALIDO, never null, so the switch cannot throw on a
        // null constant; for example "a_abrir" gives ABRIR, which calls guiAbreDeclaracao.
        Acoes.Bamo bamo = Bamo.getByActionCommand(e.getActionCommand());

        // Constants with no case here, such as INVALIDO and AJUDA_BOTAO, leave the switch without
        // doing anything.
        switch (bamo) {
        case NOVA:
            Controle.getInstancia().guiNovaDeclaracao();
            break;
        case ABRIR:
            Controle.getInstancia().guiAbreDeclaracao();
            break;
        case DADOSCADASTRAIS:
            Controle.getInstancia().guiDadosCadastrais();
            break;
        case DOACOES:
            Controle.getInstancia().guiDoacoes();
            break;
        case FECHAR:
            Controle.getInstancia().guiFecharDeclaracao();
            break;
        case EXCLUIR:
            Controle.getInstancia().guiExcluiDeclaracao();
            break;
        case VERIFICA_PENDENCIAS:
            Controle.getInstancia().guiVerificaPendencias();
            break;
        case SAIR:
            Controle.getInstancia().sairApp();
            break;
        // Função de Edicao
        case IMPRIMIR:
            Controle.getInstancia().imprimir();
            break;
        case IMPORTAR_DECLARACAO:
        	Controle.getInstancia().guiImportarDeclaracao();
            break;
        // Função de Imprimir
        case IMPRIMIR_DECLARACAO:
            Controle.getInstancia().guiImprimirDeclaracao();
            break;
        case IMPRIMIR_RECIBO:
            // The receipt print is started with a null argument; the transmit case below does the
            // same.
            Controle.getInstancia().guiImprimirRecibo(null);
            break;
        case IMPRIMIR_NOTIFICACAO:
            Controle.getInstancia().guiImprimirNotificacao();
            break;
        case IMPRIMIR_DARF:
            Controle.getInstancia().guiImprimirDarf();
            break;
        // Função de Ferramentas
        case GRAVAR_COPIASEGURANCA:
        	Controle.getInstancia().guiGravarCopiaSeguranca();
            break;
        case TRANSMITIR:
        	Controle.getInstancia().guiTransmitirDeclaracao(null);
            break;
        case RESTAURAR_COPIASEGURANCA:
            Controle.getInstancia().guiRestaurarCopiaSeguranca();
            break;
        case GRAVAR_ENTREGARFB:
            Controle.getInstancia().guiGravarDeclaracaoEntregaRFB();
            break;
        // Ajuda
        case AJUDA:
            // Context help and the default help page need no topic name.
            DBFApp.getInstancia().chamaHelpContexto();
            break;
        case AJUDA_CONTEUDO:
            DBFApp.getInstancia().chamaHelpPadrao();
            break;
        case AJUDA_APRESENTACAO:
            DBFApp.getInstancia().chamaHelp(Bamo.AJUDA_APRESENTACAO.getNome());
            break;
        case AJUDA_INSTRUCOESGERAIS:
            // Selecting the group entry itself does nothing; only its numbered entries open a help
            // topic.
            break;
        case AJUDA_INSTRUCOESGERAIS$1:
        case AJUDA_INSTRUCOESGERAIS$2:
        case AJUDA_INSTRUCOESGERAIS$3:
        case AJUDA_INSTRUCOESGERAIS$4:
        case AJUDA_INSTRUCOESGERAIS$5:
        case AJUDA_INSTRUCOESGERAIS$6:
            // The topic id is the constant's own name, e.g. AJUDA_INSTRUCOESGERAIS$6 opens
            // "Penalidades".
            DBFApp.getInstancia().chamaHelp(bamo.getNome());
            break;
        case AJUDA_LAYOUT:
            // Like the instructions group, the layout group entry has no action of its own.
            break;
        case AJUDA_LAYOUT$1:
        case AJUDA_LAYOUT$2:
        case AJUDA_LAYOUT$3:
        case AJUDA_LAYOUT$4:
        case AJUDA_LAYOUT$5:
        case AJUDA_LAYOUT$6:
        case AJUDA_LAYOUT$8:
            DBFApp.getInstancia().chamaHelp(bamo.getNome());
            break;
        case AJUDA_FUNCOES:
            break;
        // Same pattern for the functions group: only the numbered entries open topics.
        case AJUDA_FUNCOES$1:
        case AJUDA_FUNCOES$2:
            DBFApp.getInstancia().chamaHelp(bamo.getNome());
            break;
        case AJUDA_DICAS:
            DBFApp.getInstancia().chamaHelp(Bamo.AJUDA_DICAS.getNome());
            break;
        case AJUDA_LEIAME:
            DBFApp.getInstancia().chamaHelp(Bamo.AJUDA_LEIAME.getNome());
            break;
        case AJUDA_NOVIDADES:
            DBFApp.getInstancia().chamaHelp(Bamo.AJUDA_NOVIDADES.getNome());
            break;
        case SOBRE:
            VGMostrarSobre sobre = new VGMostrarSobre();
            sobre.showModal();
            break;
        case EXIBIR_AVISOS:
            // Finds the check box by its menu item name, e.g. "mi_exibirAvisos"; the cast fails if
            // that component is not a JCheckBoxMenuItem.
            JCheckBoxMenuItem menu = (JCheckBoxMenuItem) PlataformaPPGD.getPlataforma().getComponent(Bamo.EXIBIR_AVISOS.getMItemNome()); 
            // The preference key is the bare name, e.g. "exibirAvisos", and the stored value is
            // the item's current selection.
            DBFPreferencias.putBoolean(Bamo.EXIBIR_AVISOS.getNome(), menu.isSelected()); 
            break;
        case EXIBIR_SPLASH:
            // Reuses the variable declared in the EXIBIR_AVISOS case, since all cases share one
            // switch scope.
            menu = (JCheckBoxMenuItem) PlataformaPPGD.getPlataforma().getComponent(Bamo.EXIBIR_SPLASH.getMItemNome()); 
            DBFPreferencias.putBoolean(Bamo.EXIBIR_SPLASH.getNome(), menu.isSelected()); 
            break;
        }
    }

    /**
     * Elementos que possuem ações associadas nadas barras de botões e das barras de menus.
     * 
     * 
     */
    public enum Bamo { // Botoes, Acoes e Mitens
        // Ações
        INVALIDO("", ""), 
        NOVA("nova", "Nova"), 
        ABRIR("abrir", "Abrir"), 
        DADOSCADASTRAIS("dadosCadastrais", "Dados Cadastrais"), 
        DOACOES("doacoes", "Benefícios"), 
        FECHAR("fechar", "Fechar"), 
        EXCLUIR("excluir", "Excluir"), 
        IMPORTAR_DECLARACAO("importarDeclaracao", "Importar Declaração"),
        VERIFICA_PENDENCIAS("verificarPendencias", "Verificar Pendências"), 
        GRAVAR_COPIASEGURANCA("gravarCopiaSeguranca", "Gravar cópia de segurança"), 
        RESTAURAR_COPIASEGURANCA("restaurarCopiaSeguranca", "Restaurar cópia de segurança"), 
        GRAVAR_ENTREGARFB("gravarEntregaRFB", "Gravar Declaração para Entrega à RFB"),
        TRANSMITIR("transmitir", "Transmitir Declaração via Internet"),
        IMPRIMIR("imprimir", "Imprimir"), 
        IMPRIMIR_DECLARACAO("imprimirDeclaracao", "Declaração"), 
        IMPRIMIR_RECIBO("imprimirRecibo", "Recibo"), 
        IMPRIMIR_NOTIFICACAO("imprimirNotificacao", "Notificação"), 
        IMPRIMIR_DARF("imprimirDarf", "DARF"), 
        AJUDA("ajuda", "Ajuda"), 
        AJUDA_CONTEUDO("ajudaConteudo", "Conteúdo"), 
        /**
         * Help entry names double as topic ids and keep their exact case, so the command for this
         * one is "a_Apresentacao".
         */
        AJUDA_APRESENTACAO("Apresentacao", "Apresentação"), 
        AJUDA_INSTRUCOESGERAIS("ajudaInstrucoesGerais", "Instruções Gerais"), 
        /**
         * Numbered suffixes mark sub-entries of the group above; their names are passed straight
         * to chamaHelp.
         */
        AJUDA_INSTRUCOESGERAIS$1("Quem_esta_obrigado_a_Declarar", "Quem está Obrigado a Declarar"), 
        AJUDA_INSTRUCOESGERAIS$2("Declaracao_Original", "Declaração Original"), 
        AJUDA_INSTRUCOESGERAIS$3("Declaracao_Retificadora", "Declaração Retificadora"), 
        AJUDA_INSTRUCOESGERAIS$4("Prazo_Periodicidade_e_Forma_de_Entrega", "Prazo, Periodicidade e Forma de Entrega"),
        AJUDA_INSTRUCOESGERAIS$5("Recibo_de_Entrega_e_Notificacao", "Recibo de Entrega e Notificação"), 
        AJUDA_INSTRUCOESGERAIS$6("Penalidades", "Penalidades"), 
        AJUDA_LAYOUT("ajudaLayout", "Leiaute dos Arquivos de Benefícios"), 
        AJUDA_LAYOUT$1("Leiaute_dos_Arquivos_de_Doacoes_ao_Fundo_Orgaos", "Arquivos de Doações ao Fundo (Órgãos)"), 
        AJUDA_LAYOUT$2("Leiaute_dos_Arquivos_de_Doacoes_e_de_Patrocinios_Minc", "Arquivos de Doações e de Patrocínios (MinC)"), 
        AJUDA_LAYOUT$3("Leiaute_dos_Arquivos_de_Beneficios_e_de_Boletos_Vencidos_Ancine", "Arquivos de Benefícios e de Boletos com Prazo de Aplicação Vencido (Ancine)"), 
        AJUDA_LAYOUT$4("Leiaute_dos_Arquivos_de_Doacoes_e_de_Patrocinios_ME", "Arquivos de Doações e de Patrocínios (ME) "),         
        AJUDA_LAYOUT$5("Leiaute_dos_Arquivos_de_Doacoes_Patrocinios_e_Certificacoes_EBAS_MS_", "Arquivos de Doações, Patrocínios e Certificações EBAS (MS) "), 
        AJUDA_LAYOUT$6("Leiaute_dos_Arquivos_de_Certificacoes_EBAS_MDS_MEC_", "Arquivos de Certificações EBAS (MEC e MDS) "), 
        /**
         * There is no $7 layout entry; the switch lists $8 directly after $6.
         */
        AJUDA_LAYOUT$8("Leiaute_dos_Arquivos_de_Beneficios_REIDI_MT_MME_MI_SEP_", "Arquivos de Benefícios Reidi (MCidades, MT, MME, MI, SAC e SEP) "), 
        AJUDA_FUNCOES("Funcoes_Disponiveis", "Funções Disponíveis"), 
        AJUDA_FUNCOES$1("Menus", "Menus"), 
        AJUDA_FUNCOES$2("Barra_de_Icones", "Barra de Ícones"), 
        AJUDA_DICAS("Dicas_de_Navegacao", "Dicas de Navegação"), 
        AJUDA_LEIAME("Leia_me", "Leia-me"), 
        AJUDA_NOVIDADES("Novidades_da_Versao", "Novidades da Versão 7.0.3"),
        SOBRE("sobre", "Sobre a DBF"), 
        AJUDA_BOTAO("ajudaBotao", ""), 
        SAIR("sair", "Sair do Programa"), 
        EXIBIR_AVISOS("exibirAvisos", "Sempre Mostrar Leia-me"), 
        EXIBIR_SPLASH("exibirSplash", "Sempre Mostrar Animação de Abertura");

        /**
         * Identifier used for help topics, preference keys and the prefixed command, button and
         * menu item names.
         */
        private final String nome;
        /**
         * Display text; some entries, such as INVALIDO and AJUDA_BOTAO, leave it empty.
         */
        private final String texto;

        private Bamo(String nome, String texto) {
            this.nome = nome;
            this.texto = texto;
        }

        /**
         * Retorna o nome do Bamo.
         * 
         * @return O nome do botão, item de menu ou ação.
         */
        public String getNome() {
            return nome;
        }

        public String getTexto() {
            return texto;
        }

        /**
         * Retorna o nome ActionCommand da ação: "a_" seguido do nome.
         * 
         * @return O ActionCommand.
         */
        public String getActionCommand() {
            // For example ABRIR gives "a_abrir"; INVALIDO, with an empty name, gives just "a_".
            return "a_".concat(getNome());
        }

        /**
         * Retorna o nome do botão: "b_" seguido do nome.
         * 
         * @return O nome do botão.
         */
        public String getButtonNome() {
            // For example SAIR gives "b_sair".
            return "b_".concat(getNome());
        }

        /**
         * Retorna o nome do item de menu: "mi_" seguido do nome.
         * 
         * @return O nome do item de menu.
         */
        public String getMItemNome() {
            // For example EXIBIR_SPLASH gives "mi_exibirSplash", the name actionPerformed uses to
            // fetch its check box.
            return "mi_".concat(getNome());
        }
        
        /**
         * Percorre os Bamos passados como parâmetro; sempre retorna null.
         * 
         * @param bamos
         * @return null
         */
        @Deprecated
        public String[] getListaComponentes(List<Bamo> bamos) {
            for (@SuppressWarnings("unused") Bamo b : bamos) {
            }
            return null;
        }

        /**
         * Retorna o Bamo cujo ActionCommand é o informado, ou INVALIDO se nenhum corresponder.
         */
        public static Bamo getByActionCommand(String actionCommand) {
            // EnumSet iterates in declaration order, so if two constants shared a name the earlier
            // one would win; the search is linear in the number of constants.
            for (Bamo bamo : EnumSet.allOf(Bamo.class)) {
                if (bamo.getActionCommand().equals(actionCommand)) {
                    return bamo;
                }
            }
            // Also reached for a null command, since equals returns false for null.
            return INVALIDO;
        }
    }
}

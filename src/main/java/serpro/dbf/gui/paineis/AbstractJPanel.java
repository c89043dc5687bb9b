/*
 * Swing panel base that supplies a custom keyboard focus order and an on/off edit mode for
 * everything it contains. A caller hands setListaComponentesFoco an ordered list of components,
 * and refreshFocusPolice, when the panel is showing, makes the panel a focus cycle root and
 * installs the inner policy. That policy walks the list forward or backward, stepping into the
 * radios of JEditOpcao and JEditLogico, the children of a JNavegadorColecao's focus container and
 * the focus component of each JEditCampo. It skips anything hidden, disabled or bound to read-only
 * information. A recursive walk of the child tree (mountComponentsInside) feeds both field sizing
 * and setEditavel, which uses two sets to leave alone components whose enabled state was set
 * before the switch.
 */
package serpro.dbf.gui.paineis;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import serpro.dbf.app.DBFLog;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.gui.xbeans.JEditLogico;
import serpro.ppgd.gui.xbeans.JEditOpcao;
import serpro.ppgd.gui.xbeans.JNavegadorColecao;

public abstract class AbstractJPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Ordered list the focus policy walks; it stays null until a setter runs, and then
	 * refreshFocusPolice installs a null policy.
	 */
	private Vector<Component> listaComponentesFoco;
	/**
	 * Reads the outer panel's list through getListaComponentesFoco on every call instead of
	 * keeping its own copy.
	 */
	private class JPanelDBFFocusTraversalPolicy extends FocusTraversalPolicy{
		
		/**
		 * Se component não for JEditCampo percorre recursivamente a hierarquia de componentes até chegar a um JEditCampo
		 * e retorna o mesmo encontrado ou null se não encontrar.
		 * Se component for um JEditCampo retorna o próprio componente.
		 * 
		 * @param component
		 * @param classeProcurada nome da classe procurada. Ex: JEditCampo
		 * @return
		 */
		private Component componenteParentNaHierarquia(Component component, Class<JEditCampo> classeProcurada){
		
			// Climbing past the top of the hierarchy without a match ends the recursion with null.
			if(component == null){
				return null;
			}
			
			if(classeProcurada.isInstance(component)){
				return component;
			}
			
			return this.componenteParentNaHierarquia(component.getParent(), classeProcurada);
		}
	
		
		/**
		 * Candidate test used everywhere: showing and enabled, and, if it sits inside a JEditCampo
		 * whose getInformacao is not null, that information must not be read-only. Components
		 * outside any JEditCampo pass on showing and enabled alone.
		 */
		private boolean componentePodeReceberFoco(Component componente) {
			boolean pode = componente != null && componente.isShowing() && componente.isEnabled();
			if (pode) {
				JEditCampo jec = (JEditCampo) this.componenteParentNaHierarquia(componente, JEditCampo.class);
				if ((jec != null) && (jec.getInformacao() != null)) {
					pode = !jec.getInformacao().isReadOnly();
				}
			}
			return pode;
		}
	//se o proximo da lista estiver invisivel retorna o proximo a receber o foco depois deste.
		@Override
		public Component getComponentAfter(final Container aContainer, Component componente){
			// Posted to the event queue so it runs after the current focus change: if focus ended
			// on nothing, on a disabled component, a JPanel or a JScrollPane, it asks this policy
			// for the next component after that owner and requests focus there.
			SwingUtilities.invokeLater(new Runnable() { 
				public void run() { 
					  try{
						  Thread.sleep(1);
					  }catch(InterruptedException ie){
						  // An interruption is only logged; the focus check below still runs.
						  DBFLog.getInstancia().getlogger().log(Level.INFO, ie.getClass().getCanonicalName() + "\t" + ie.getStackTrace()[0].toString());
					  }
					  
					  Component componenteA = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
					  if(componenteA == null || componenteA.isEnabled() == false || componenteA instanceof JPanel || componenteA instanceof JScrollPane) {
						  Component componenteAcc = getComponentAfter(aContainer, componenteA);
						  if (componenteAcc != null) {
							  componenteAcc.requestFocus();
						  }
					  }
				    } 
				} );
			//procura o index do componente componente, e faz a proxima busca a partir dele
			int indexJud = 0;
			// First pass finds the start index. It stops on the component itself or on a
			// JEditCampo whose focus component matches. Inside a radio group or navigator it
			// answers directly when the following member can take focus, otherwise it stops on the
			// group's index so the second pass moves past the group. With no match indexJud ends
			// equal to the list size.
			boeiro:for(indexJud = 0; indexJud < getListaComponentesFoco().size(); indexJud++){
				Component componenteDaLista = getListaComponentesFoco().get(indexJud);
				//compara referencias
				if(componenteDaLista == componente){
					break;
				}else if((Object)componenteDaLista instanceof JEditOpcao || componenteDaLista instanceof JEditLogico ){
					LinkedList listaRadios = null;
					if((Object)componenteDaLista instanceof JEditOpcao){
						listaRadios = ((JEditOpcao)(Object)componenteDaLista).getListaRadiosOrdenada(); 
					}
					if(componenteDaLista instanceof JEditLogico){
						listaRadios = ((JEditLogico)componenteDaLista).getListaRadiosOrdenada(); 
					}					
					int inde;
					for(inde = 0; inde < listaRadios.size(); inde++){
						Object obj = listaRadios.get(inde);
						if(obj instanceof Component){
							Component rad = (Component)obj;
							if(rad == componente){
								//se for o ultimo radio, sai da busca
								if(rad == listaRadios.getLast()){
									// Last radio of the group: the search leaves with indexJud on
									// the group, so the next list entry is tried.
									break boeiro;
								}
								//se o proximo radio puder receber o foco, retorna ele
								if(componentePodeReceberFoco((Component)listaRadios.get(inde + 1))){
									return (Component)listaRadios.get(inde + 1);
								}
								break boeiro;
							}
						}
					}
				}else if(componenteDaLista instanceof JNavegadorColecao){
					Component[] comps = ((JNavegadorColecao)componenteDaLista).getComponenteFoco().getComponents();
					for(int i = 0; i < comps.length; i++){
						if(comps[i] == componente){
							// Only children after the current one are scanned, and the first that
							// passes the focus test wins.
							for(int j = i+1; j < comps.length; j++){
								if(componentePodeReceberFoco(comps[j])){
									return comps[j];
								}
							}
							break boeiro;
						}
					}
				}else if(componenteDaLista instanceof JEditCampo){
					if(((JEditCampo)componenteDaLista).getComponenteFoco() == componente){
						break;
					}
				}
			}
	
			Component componenteRet = null;

			// Second pass: advance from the start index, wrapping to 0; c counts wraps and the
			// loop ends once the second wrap's body has run. Example: size 3, start 1 visits 2, 0,
			// 1, 2, 0.
			int c = 0;
			while (c < 2) {
				indexJud++;
				if (indexJud >= getListaComponentesFoco().size()) {
					c++;
					indexJud = 0;
				}
				Component componenteDaLista = getListaComponentesFoco().get(indexJud);
				// Groups are entered at their first radio, a navigator at its first focusable
				// child, a JEditCampo at its focus component, and any other entry as it is.
				if(componenteDaLista instanceof JEditLogico){
					componenteRet = (Component)((JEditLogico)componenteDaLista).getListaRadiosOrdenada().getFirst();	
				}else if((Object)componenteDaLista instanceof JEditOpcao){
					componenteRet = (Component)((JEditOpcao)(Object)componenteDaLista).getListaRadiosOrdenada().getFirst();	
				}else if(componenteDaLista instanceof JNavegadorColecao){
					Component[] comps = ((JNavegadorColecao)componenteDaLista).getComponenteFoco().getComponents();
					for(int i = 0; i < comps.length; i++){
						if(componentePodeReceberFoco(comps[i])){
							componenteRet = comps[i]; 
							break;
						}
					}
				}else if(componenteDaLista instanceof JEditCampo){
					componenteRet = ((JEditCampo)componenteDaLista).getComponenteFoco();
					
				}else{
					componenteRet = componenteDaLista;
				}
				
				// Candidates that fail the focus test are passed over and the walk continues.
				if(componentePodeReceberFoco(componenteRet)){
					return componenteRet;
				}
			}
			
			// No entry qualified within the two wraps.
			return null;
		}
		
		
		@Override
		public Component getComponentBefore(Container aContainer, Component componente){
			//procura o index do componente componente, e faz a proxima busca a partir dele
			int indexJud = 0;
			// Mirror of the forward search: radio and navigator members are scanned from the end,
			// stepping to the previous member, and leaving at the group's index when the first
			// member is reached.
			boeiro:for(indexJud = 0; indexJud < getListaComponentesFoco().size(); indexJud++){
				Component componenteDaLista = getListaComponentesFoco().get(indexJud);
				//compara referencias
				if(componenteDaLista == componente){
					break;
				}else if((Object)componenteDaLista instanceof JEditOpcao || componenteDaLista instanceof JEditLogico){
					LinkedList listaRadios = null;
					if((Object)componenteDaLista instanceof JEditOpcao){
						listaRadios = ((JEditOpcao)(Object)componenteDaLista).getListaRadiosOrdenada(); 
					}
					if(componenteDaLista instanceof JEditLogico){
						listaRadios = ((JEditLogico)componenteDaLista).getListaRadiosOrdenada(); 
					}					
					int inde;
					for(inde = listaRadios.size()-1 ; inde >= 0; inde--){
						Object obj = listaRadios.get(inde);
						if(obj instanceof Component){
							Component rad = (Component)obj;
							if(rad == componente){
								//se for o primeiro radio, sai da busca
								if(rad == listaRadios.getFirst()){
									break boeiro;
								}
								//se o radio anterior puder receber o foco, retorna ele
								if(componentePodeReceberFoco((Component)listaRadios.get(inde - 1))){
									return (Component)listaRadios.get(inde - 1);
								}
								break boeiro;
							}
						}
					}
				}else if(componenteDaLista instanceof JNavegadorColecao){
					Component[] comps = ((JNavegadorColecao)componenteDaLista).getComponenteFoco().getComponents();
					for(int i = comps.length-1 ; i >= 0; i--){
						if(comps[i] == componente){
							for(int j = i-1; j >= 0; j--){
								if(componentePodeReceberFoco(comps[j])){
									return comps[j];
								}
							}
							break boeiro;
						}
					}
				}else if(componenteDaLista instanceof JEditCampo){
					if(((JEditCampo)componenteDaLista).getComponenteFoco() == componente){
						break;
					}
				}
			}

			Component componenteRet = null;
			Component componenteAnterior = null;
			
			int c = 0;
			// Backward pass wraps from index 0 to the last entry with the same two-wrap limit; a
			// start equal to the list size first steps to size - 1 without counting a wrap.
			while (c < 2) {
				indexJud--;
				if (indexJud < 0) {
					c++;
					indexJud = getListaComponentesFoco().size() - 1;
				}
				Component componenteDaLista = getListaComponentesFoco().get(indexJud);
				// Moving backward, groups are entered from their last radio and navigators from
				// their last focusable child.
				if(componenteDaLista instanceof JEditLogico){
					componenteRet = (Component)((JEditLogico)componenteDaLista).getListaRadiosOrdenada().getLast();	
				}else if((Object)componenteDaLista instanceof JEditOpcao){
					componenteRet = (Component)((JEditOpcao)(Object)componenteDaLista).getListaRadiosOrdenada().getLast();					
				}else if(componenteDaLista instanceof JNavegadorColecao){
					Component[] comps = ((JNavegadorColecao)componenteDaLista).getComponenteFoco().getComponents();
					for(int i = comps.length -1; i >= 0; i--){
						if(componentePodeReceberFoco(comps[i])){
							componenteRet = comps[i]; 
							break;
						}
					}
				}else if(componenteDaLista instanceof JEditCampo){
					componenteRet = ((JEditCampo)componenteDaLista).getComponenteFoco();
				}else{
					componenteRet = componenteDaLista;
				}
				
				if(componentePodeReceberFoco(componenteRet)){
					return componenteRet;
				}
			}
			return null;
		}
		
		@Override
		public Component getDefaultComponent(final Container container) {
			return this.getFirstComponent(container);
		}

		@Override
		public Component getFirstComponent(final Container container) {
			try{
				// First entry, unwrapped to its focus component when it is a JEditCampo; it is not
				// checked with componentePodeReceberFoco. An empty list makes firstElement throw,
				// which becomes null.
				Component comp = getListaComponentesFoco().firstElement();
				if (comp instanceof JEditCampo)
					comp = ((JEditCampo)comp).getComponenteFoco();
				return comp;
			}catch(NoSuchElementException nsee){
				return null;
			}
		}

		@Override
		public Component getLastComponent(final Container container) {
			try{
				// Last entry is returned as stored, without the JEditCampo unwrapping done for the
				// first.
				return getListaComponentesFoco().lastElement();
			}catch(NoSuchElementException nsee){
				return null;
			}
		}
	}
	public Vector<Component> getListaComponentesFoco() {
		return listaComponentesFoco;
	}
	
	/**
	 * Duplicates are found by reference (==) over every pair, so equal but distinct objects are
	 * accepted. A duplicate throws an Error naming both indexes before the field is touched.
	 * Example: [a, b, a] reports indexes 0,2.
	 */
	public void setListaComponentesFoco(Vector<Component> listaComponentesFoco) {
		//vê se a lista passada tem componentes duplicados
		for(int i = 0; i < listaComponentesFoco.size(); i++){
			for(int j = i+1; j < listaComponentesFoco.size(); j++){
				if(listaComponentesFoco.get(i) == listaComponentesFoco.get(j)){
					throw new Error("Componente duplicado em setListaComponentesFoco.\n" +
									"Nome: " + listaComponentesFoco.get(i) + "\n" +
									"Índices: "+ i + "," + j);
				}
			}
		}
		
		this.listaComponentesFoco = listaComponentesFoco;
		
		refreshFocusPolice();
	}
	public void setListaComponentesFoco(Component[] listaComponentesFoco) {
		//converte o array para lista de componente
		Vector<Component> componentes = new Vector<Component>(listaComponentesFoco.length);
		// The array is copied into a new Vector before the duplicate check runs.
		Collections.addAll(componentes, listaComponentesFoco);
		
		setListaComponentesFoco(componentes);
	}
	
	/**
	 * Has no effect while the panel is not showing, so a list set earlier takes effect only when
	 * this is called again while the panel is on screen.
	 */
	public void refreshFocusPolice(){
		//se o painel n estiver na tela nao tem o que atualizar
		if(!isShowing())
			return;
		
		JPanelDBFFocusTraversalPolicy policy = null;
		if(listaComponentesFoco != null){
			policy = new JPanelDBFFocusTraversalPolicy();
		}
		// Making the panel a focus cycle root keeps Tab traversal within it under this policy;
		// with no list the policy passed is null.
		setFocusCycleRoot(true);
		setFocusTraversalPolicy(policy);
		this.requestFocus();
	}
	/**
	 * Starts true, so the first call with true returns at once; the two sets below are created
	 * lazily in setEditavel.
	 */
	private boolean editavel = true;
	private HashSet<JComponent> componentesPreviamenteDesabilitados = null;
	private HashSet<JComponent> componentesPreviamenteHabilitados = null;
	
	
	public AbstractJPanel(){
		super();
		// Each constructor calls inicializa, which is empty here; an override runs from the
		// superclass constructor, before the subclass's own field initializers.
		this.inicializa();
	}
	
	public AbstractJPanel(boolean isDoubleBuffered){
		super(isDoubleBuffered);
		this.inicializa();
	}
	
	public AbstractJPanel(LayoutManager layout){
		super(layout);
		this.inicializa();
	}
	
	public AbstractJPanel(LayoutManager layout, boolean isDoubleBuffered){
		super(layout, isDoubleBuffered);
		this.inicializa();
	}
	
	
	/**
	 * Climbs the parents to the first Window; null when the panel is not inside one.
	 */
	public Window getJanelaPai(){
		Container container = this;
		while((container = container.getParent()) != null){
			if(container instanceof Window){
				return (Window)container;
			}
		}
		return null;
	}
	
	
	//sobrecarregar quando os componentes estiverem carregados
	public void inicializa(){
		
	}
	
	/**
	 * Pins each nested JEditCampo's minimum size to its current preferred size, so layouts that
	 * honour minimums won't shrink it below that.
	 */
	public void acertaTamanhosJEdits(){
		JEditCampo jc;
		for(JComponent comp : this.getComponentsInside()){
			if(comp instanceof JEditCampo){
				jc = (JEditCampo)comp;
				jc.setMinimumSize(jc.getPreferredSize());
			}
		}
	}
	
	/**
	 * Depth-first pre-order: a parent is added before its children. Non-JComponent children, and
	 * anything under them, are skipped.
	 */
	protected void mountComponentsInside(ArrayList<JComponent> components, JComponent jPanel){
		
		for(Component component : jPanel.getComponents()){
			if(component instanceof JComponent){
				components.add((JComponent)component);
				
				if(((JComponent)component).getComponentCount() > 0)
					mountComponentsInside(components, (JComponent)component);
			}
		}
	}
	
	/**
	 * Filtered variant: it still descends into containers that don't match and adds only matches;
	 * isAssignableFrom also accepts subclasses of clazz.
	 */
	protected void mountComponentsInside(ArrayList<JComponent> components, JComponent jPanel, Class<? extends JComponent> clazz){
		
		for(Component component : jPanel.getComponents()){
			if(component instanceof JComponent){
				if(clazz.isAssignableFrom(component.getClass())){
					components.add((JComponent)component);
				}
				
				if(((JComponent)component).getComponentCount() > 0)
					mountComponentsInside(components, (JComponent)component, clazz);
				
			}
		}
	}
	
	public ArrayList<JComponent> getComponentsInside(Class<? extends JComponent> clazz){
		ArrayList<JComponent> retorno = new ArrayList<JComponent>(50);
		
		mountComponentsInside(retorno, this, clazz);
		
		return retorno;
	}
	
	public ArrayList<JComponent> getComponentsInside(){
		ArrayList<JComponent> retorno = new ArrayList<JComponent>(100);
		
		mountComponentsInside(retorno, this);
		
		return retorno;
	}
	
	/**
	 * nivel is the depth, starting at 1 for direct children; nivelComTitle rises only below a
	 * JPanel whose border is a TitledBorder. Example: a titled panel at level 1 holding a field
	 * gives the field nivel 2 and nivelComTitle 2.
	 */
	protected void mountComponentsInside(ArrayList<ComponentMaisNivel> components, JComponent jPanel, int nivel, int nivelComTitle){
		
		for(Component component : jPanel.getComponents()){
			if(component instanceof JComponent){
				components.add(new ComponentMaisNivel((JComponent)component, nivel, nivelComTitle));
				
				if(((JComponent)component).getComponentCount() > 0){
					
					int nivelFuturo = nivelComTitle;
					if(component instanceof JPanel &&
						((JPanel)component).getBorder() != null &&
						((JPanel)component).getBorder() instanceof TitledBorder){
						
						nivelFuturo++;
					}
					mountComponentsInside(components, (JComponent)component, nivel + 1, nivelFuturo);
				}
			}
		}
	}
	
	/**
	 * Pairs a component with its two levels as filled in by the leveled mountComponentsInside.
	 */
	public class ComponentMaisNivel{
		public Component obj;
		public int nivel;
		public int nivelComTitle;
		
		public ComponentMaisNivel(Component component, int nivel, int nivelComTitle){
			obj = component;
			this.nivel = nivel;
			this.nivelComTitle = nivelComTitle;
		}
	}
	
	public ArrayList<ComponentMaisNivel> getComponentsInsideComNivel(){
		ArrayList<ComponentMaisNivel> retorno = new ArrayList<ComponentMaisNivel>(100);
		
		mountComponentsInside(retorno, this, 1, 1);
		
		return retorno;
	}
	
	public boolean isEditavel() {
		return editavel;
	}
	
	@SuppressWarnings({ "cast" })
	public void setEditavel(boolean editavel) {
		//se ja estiver no estado pedido nao faz nada
		if(editavel == this.editavel){
			return;
		}
		
		this.editavel = editavel;
		
		//verifica se os componentes estão inicializados
		if(this.componentesPreviamenteDesabilitados == null){
			this.componentesPreviamenteDesabilitados = new HashSet<JComponent>(40);
		}
		
		if(this.componentesPreviamenteHabilitados == null){
			this.componentesPreviamenteHabilitados = new HashSet<JComponent>(40);
		}
		
		
		//vê se eh pra ligar tudo
		if(editavel){
			//cada vez que acontecer o evento, esvazia a list de componentes previamente habilitados
			this.componentesPreviamenteHabilitados.clear();
			
			// On enabling, components recorded as already disabled at the last disable stay off.
			// Of the rest, those already on are recorded in componentesPreviamenteHabilitados and
			// the others are enabled.
			for(JComponent objeto : getComponentsInside()){
				if(objeto == null)
					continue;
				//se n for um componente desabilitado quer dizer q tem que habilitar
				if(!componentesPreviamenteDesabilitados.contains(objeto)){
					//se o componente estiver habilitado adiciona a lista de previamente habilitados
					if(objeto.isEnabled()){
						this.componentesPreviamenteHabilitados.add(objeto);
					}else{
					//senao habilita o componente
						objeto.setEnabled(true);
					}
				}
			}
		}else{ //senao vê se eh pra desligar tudo
			//cada vez que acontecer o evento, esvazia a list de componentes previamente desabilitados
			this.componentesPreviamenteDesabilitados.clear();
			
			// On disabling, components recorded as already enabled at the last enable are left as
			// they are. Of the rest, those already off are recorded so the next enable keeps them
			// off. Example: field X disabled beforehand goes into
			// componentesPreviamenteDesabilitados, and setEditavel(true) then leaves X disabled.
			for(JComponent objeto : getComponentsInside()){
				if(objeto == null)
					continue;
				//se n for um componente previamente habilitado quer dizer q tem que desabilitar
				if(!componentesPreviamenteHabilitados.contains(objeto)){
					//se este componente ja estiver desabilitado entra na list de previamente
					//desabilitados
					if(!objeto.isEnabled()){
						this.componentesPreviamenteDesabilitados.add(objeto);
					}else{
					//senao desabilita o componente
						objeto.setEnabled(false);
					}
				}
			}
		}
	}
}

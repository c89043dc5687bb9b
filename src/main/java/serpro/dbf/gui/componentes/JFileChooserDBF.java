/*
 * Configures a JFileChooser for multi-file selection and offers helpers that hide or disable parts
 * of its built-in interface. Each private disable method walks the component tree depth-first,
 * reducing each child's class name to its last dotted segment and comparing it with a fixed Metal
 * look-and-feel inner-class name; under a look and feel whose classes differ, nothing matches and
 * nothing changes. disableNewFolderButton instead identifies its button by icon identity.
 */
package serpro.dbf.gui.componentes;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.UIManager;

/**
 * Classe JFileChooser genérica
 */
public class JFileChooserDBF extends JFileChooser {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps every JFileChooser default; only the titled constructor applies the settings below.
	 */
	public JFileChooserDBF() {
		super();
	}

	public JFileChooserDBF(String titulo) {
		super();

		setDialogTitle(titulo);

		setAutoscrolls(true);
		// Files only, several at once, no catch-all filter, hidden files hidden.
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setDialogType(JFileChooser.CUSTOM_DIALOG);
		setDragEnabled(false);
		setMultiSelectionEnabled(true);
		setAcceptAllFileFilterUsed(false);

		setFileHidingEnabled(true);
	}

	/**
	 * Método para alterar somente a possibilidade de selecionar uma pasta.
	 */
	public void setSomenteSelectDirectory() {

		// Hides the name field and the file-type row before switching to the folder filter and
		// directory-only selection.
		this.disableTextComponentFileName(true);
		this.disableTextComponentFilesofType(true);

		this.setFileFilter(Filtros.DIR);
		this.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	public void disableTextComponentFileName(boolean readOnly) {
		disableComponent_FileName(this, readOnly);
	}

	public void disableToolBarComponent(boolean readOnly) {
		disableComponent_ToolBar(this, readOnly);
	}

	public void disableTextComponentFilesofType(boolean readOnly) {
		disableTextComponent_FilesofType(this, readOnly);
	}

	private void disableTextComponent_FilesofType(Container container, boolean readOnly) {
		int cont = 0;
		Component[] components = container.getComponents();
		while (cont < components.length) {
			// With readOnly true the match's parent container is hidden; with false only the
			// matched component is disabled.
			if (this.unpack(components[cont]).equals("MetalFileChooserUI$AlignedLabel")) {
				if (readOnly) {
					components[cont].getParent().setVisible(false);
				} else {
					components[cont].setEnabled(false);
				}
			}
			// Recurses into every child that has children, so nested panels are searched too.
			if (((Container) components[cont]).getComponentCount() > 0) {
				disableTextComponent_FilesofType(((Container) components[cont]), readOnly);
			}
			cont++;
		}
	}

	private void disableComponent_ToolBar(Container container, boolean readOnly) {
		int cont = 0;
		Component[] components = container.getComponents();
		while (cont < components.length) {
			// Same search as the file-type helper, keyed on the name MetalFileChooserUI$1.
			if (this.unpack(components[cont]).equals("MetalFileChooserUI$1")) {
				if (readOnly) {
					components[cont].getParent().setVisible(false);
				} else {
					components[cont].setEnabled(false);
				}
			}
			if (((Container) components[cont]).getComponentCount() > 0) {
				disableComponent_ToolBar(((Container) components[cont]), readOnly);
			}
			cont++;
		}
	}

	private void disableComponent_FileName(Container container, boolean readOnly) {
		int cont = 0;
		Component[] components = container.getComponents();
		while (cont < components.length) {
			// Same search, keyed on MetalFileChooserUI$3.
			if (this.unpack(components[cont]).equals("MetalFileChooserUI$3")) {
				if (readOnly) {
					components[cont].getParent().setVisible(false);
				} else {
					components[cont].setEnabled(false);
				}
			}
			if (((Container) components[cont]).getComponentCount() > 0) {
				disableComponent_FileName(((Container) components[cont]), readOnly);
			}
			cont++;
		}
	}

	private String unpack(Component component) {
		// Example: javax.swing.plaf.metal.MetalFileChooserUI$AlignedLabel becomes
		// MetalFileChooserUI$AlignedLabel; nested-class '$' parts are kept, and a name without
		// dots is returned whole.
		String nome = component.getClass().getName();
		int ultimoPonto = nome.lastIndexOf(".");
		if (ultimoPonto != -1) {
			nome = nome.substring(ultimoPonto + 1);
		}
		return nome;
	}

	@Deprecated
	@SuppressWarnings("unused")
	private void configuraPopUp() {
		JList list = SwingUtils.getDescendantOfType(JList.class, this, "Enabled", Boolean.valueOf(true));

		JPopupMenu pop = list.getComponentPopupMenu();

		HashMap<String, String> traducoes = new HashMap<String, String>();
		traducoes.put("View", "Visualizar");
		traducoes.put("List", "Listar");
		traducoes.put("Details", "Detalhes");
		traducoes.put("New Folder", "Nova Pasta");
		traducoes.put("Refresh", "Atualizar");

		traduzPopupMenuRecursivo(pop, traducoes);
	}

	@Deprecated
	private void traduzPopupMenuRecursivo(MenuElement menu, HashMap<String, String> traducoes) {
		// Renames depth-first: children are visited before the element's own button text is looked
		// up in the map; unmatched texts stay unchanged.
		for (MenuElement menuElement : menu.getSubElements()) {
			if (menuElement.getSubElements() != null) {
				traduzPopupMenuRecursivo(menuElement, traducoes);
			}
			Component c = menuElement.getComponent();
			if (c instanceof AbstractButton) {
				String text = ((AbstractButton) c).getText();
				if (traducoes.containsKey(text)) {
					((AbstractButton) c).setText(traducoes.get(text));
				}
			}
		}
	}

	/**
	 * Desabilita definitivamente o botão "New Folder" em um JFileChooser.
	 *
	 * Use com atenção, e somente quando for definitivamente "proibido salvar a
	 * pasta".
	 *
	 * @param container
	 */
	public static void disableNewFolderButton(Container container) {
		int len = container.getComponentCount();
		for (int i = 0; i < len; i++) {
			Component comp = container.getComponent(i);
			if (comp instanceof JButton) {
				JButton button = (JButton) comp;
				Icon icon = button.getIcon();
				// Compares by reference with the look and feel's shared newFolderIcon, so a button
				// with an equal but separate icon is not matched.
				if (icon != null && icon == UIManager.getIcon("FileChooser.newFolderIcon")) {
					button.setEnabled(false);
				}
			} else if (comp instanceof Container) {
				// Buttons are not searched inside; every other container is, and every matching
				// button in the tree is disabled.
				disableNewFolderButton((Container) comp);
			}
		}
	}

}

/**
 * Runs a chain of menu commands on its own thread. It activates one command, then looks up the
 * next by that command's group id, and stops when the lookup returns null.
 */
final class CommandRunner extends Thread {
    private MenuCommand command;
    private CommandMenu chain;

    CommandRunner(MenuCommand chain, CommandMenu commandMenu) {
        this.command = chain;
        this.chain = commandMenu;
    }

    public final void run() {
        do {
            this.command.activate();
            this.command = CommandMenu.itemAt(this.command.getGroupId());
        } while(this.command != null);

    }
}

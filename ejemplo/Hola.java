/**
 * Prints to standard output how many command-line arguments it received.
 */
public class Hola {
	public static void main(String[] args) {
		System.out.println("Hola desde " + args.length + " argumentos");
	}
}

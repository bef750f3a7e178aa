/*
 * Spring Shell command that hashes a text with Apache Shiro's salted, iterated SHA-256, SHA-384 or
 * SHA-512 and prints the salt, iteration count, algorithm and hex digest. Static helpers generate
 * a random salt and hash with SHA-256.
 */
package io.github.renbetra.core.server.admin.commands;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.crypto.RandomNumberGenerator;
import org.apache.shiro.crypto.SecureRandomNumberGenerator;
import org.apache.shiro.crypto.hash.Sha256Hash;
import org.apache.shiro.crypto.hash.Sha384Hash;
import org.apache.shiro.crypto.hash.Sha512Hash;
import org.apache.shiro.crypto.hash.SimpleHash;
import org.springframework.shell.standard.ShellCommandGroup;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

@ShellComponent
@ShellCommandGroup(value = "Encode password")
public class EncodeStringCommands {

	@ShellMethod(value = "Encode given string using apache shiro encoder. "
			+ "A salt can be provided or the system will generates a default one.")
	public void encstr(
			@ShellOption(help = "The text to encode") String text, 
			@ShellOption(defaultValue="256", help = "The hash algo to use, supported (512, 384,256  is default)") String hash, 
			@ShellOption(defaultValue="200", help = "The hash iteration (Ex: 200)") int hashIteration, 
			@ShellOption(defaultValue="", help = "The salt or empty if you want to generate new one") String salt) {
		
		// An empty salt, which is the default, is replaced by a fresh random one and printed,
		// because the same salt is needed to reproduce the hash.
		if(StringUtils.isEmpty(salt)) {
			salt = getSalt();
			System.out.println("Salt: " + salt);
		}
		
		System.out.println("Hash iteration: " + hashIteration);
		
		SimpleHash hashalgo = null;
		switch (hash) {
		case "512":
			System.out.println("Algo : 512");
			hashalgo = new Sha512Hash(text, salt, hashIteration);
			break;
		case "384":
			System.out.println("Algo : 384");
			hashalgo = new Sha384Hash(text, salt, hashIteration);
			break;
		case "256":
			System.out.println("Algo : 256");
			hashalgo = new Sha256Hash(text, salt, hashIteration);
			break;
		// Any value other than "512" or "384" falls back to SHA-256, unknown values included.
		default:
			System.out.println("Algo : 256");
			hashalgo = new Sha256Hash(text, salt, hashIteration);
			break;
		}

		// The hex length follows the algorithm: 64 characters for SHA-256, 96 for SHA-384 and 128
		// for SHA-512.
		System.out.println("Result :" + hashalgo.toHex());
	}
	
	
	public static String getSalt() {
		RandomNumberGenerator rng = new SecureRandomNumberGenerator();
		// 60 random bytes encode to 80 Base64 characters with no padding, since 60 is a multiple
		// of 3.
		return rng.nextBytes(60).toBase64();
	}
	
	/**
	 * Always SHA-256, so it matches the command's default algorithm for the same salt and
	 * iteration count.
	 */
	public static String hashPassword(String value, String salt, int hashIteration) {
		Sha256Hash sha256Hash = new Sha256Hash(value, salt, hashIteration);
		return sha256Hash.toHex();
	}
}

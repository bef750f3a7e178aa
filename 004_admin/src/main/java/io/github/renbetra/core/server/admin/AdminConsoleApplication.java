package io.github.renbetra.core.server.admin;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ImportResource;

/**
 * Starts the admin shell. The operations its commands send to the server are in operations.xml.
 */
@SpringBootApplication
@ImportResource("classpath:operations.xml")
public class AdminConsoleApplication {

	public static void main(String[] args) {
		SpringApplication.run(AdminConsoleApplication.class, args);
	}
}

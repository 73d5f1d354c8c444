/*
 * Runs one Spring-managed JUnit test against an embedded H2 database. The nested configuration
 * builds the DataSource, dependency injection hands it to the test, and spring-test-dbunit's
 * listener, using TypedDataSetLoader, fills it before the test from the dataset that people()
 * returns. The test then reads the rows back through JdbcTemplate.
 */
package org.mivator.example;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivator.springtestdbunitext.DataSet;
import org.mivator.springtestdbunitext.TypedDataSetLoader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestExecutionListeners;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.support.DependencyInjectionTestExecutionListener;

import com.github.springtestdbunit.DbUnitTestExecutionListener;
import com.github.springtestdbunit.annotation.DatabaseSetup;
import com.github.springtestdbunit.annotation.DbUnitConfiguration;

/**
 * Fills an embedded H2 database from a dataset built in code, through spring-test-dbunit's listener.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = PeopleExampleTest.Config.class)
@TestExecutionListeners({ DependencyInjectionTestExecutionListener.class, DbUnitTestExecutionListener.class })
@DbUnitConfiguration(dataSetLoader = TypedDataSetLoader.class)
public class PeopleExampleTest {

	@Configuration
	static class Config {
		@Bean
		public DataSource dataSource() {
			// The builder runs the people.sql script from the classpath when the bean is built, so
			// the database is ready before any test uses it.
			return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).addScript("people.sql").build();
		}
	}

	@Autowired
	DataSource dataSource;

	// Must be public and static because the "method:people" location refers to it by name, and its
	// two rows are what the test expects to read back.
	public static DataSet people() {
		DataSet ds = new DataSet();
		ds.row("people").attr("id", "1").attr("name", "Ann");
		ds.row("people").attr("id", "2").attr("name", "Bob");
		return ds;
	}

	// The method: prefix names a static method of this test class that supplies the dataset,
	// rather than a file.
	@Test
	@DatabaseSetup("method:people")
	public void readsBackTheRowsThatTheMethodBuilt() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Ordering by id gives Ann then Bob, matching the ids 1 and 2 set in people().
		assertEquals(Arrays.asList("Ann", "Bob"), jdbc.queryForList("SELECT name FROM people ORDER BY id", String.class));
	}
}

-- Stand-in for the host platform: the host's own tables (tasks, stopped processes, datastore entities, wizard states).
CREATE TABLE IF NOT EXISTS Task (
  taskID BIGINT AUTO_INCREMENT PRIMARY KEY,
  processName VARCHAR NOT NULL,
  caseID BIGINT,
  participantRoleID BIGINT,
  subject VARCHAR,
  priority VARCHAR,
  evidenceIDs VARCHAR,
  sourceCaseID BIGINT
);
CREATE TABLE IF NOT EXISTS ProcessFailure (
  failureID BIGINT AUTO_INCREMENT PRIMARY KEY,
  processName VARCHAR NOT NULL,
  activity VARCHAR NOT NULL,
  message VARCHAR
);
CREATE TABLE IF NOT EXISTS DatastoreEntity (
  entityID BIGINT AUTO_INCREMENT PRIMARY KEY,
  schemaName VARCHAR NOT NULL,
  attributes VARCHAR NOT NULL
);
CREATE TABLE IF NOT EXISTS WizardPersistentState (
  wizardStateID BIGINT AUTO_INCREMENT PRIMARY KEY,
  state BLOB NOT NULL
);
